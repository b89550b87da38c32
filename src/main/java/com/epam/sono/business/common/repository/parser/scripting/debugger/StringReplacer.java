/*
 * Lexes a script with SonoASTLexer into an ANTLR TokenRewriteStream and walks its string-literal
 * tokens one at a time. A caller can overwrite the text of the last token returned, and the script
 * text can be rebuilt from all tokens. The stream, its size and the cursor currentIndex are shared
 * state: getNextStringToken advances the cursor, replaceValue acts on the token just behind it,
 * and buildScript reads every token's current text. replaceMessageCodes visits an FNO's forms and
 * sheets, then reloads that state for each script, scans its string tokens and stores the rebuilt
 * text back.
 */
package com.epam.sono.business.common.repository.parser.scripting.debugger;

import com.epam.sono.business.common.repository.parser.scripting.SonoASTLexer;
import com.epam.sono.business.common.repository.parser.scripting.commontype.LexicalScanErrorsDetector;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenRewriteStream;

public class StringReplacer {

    /**
     * Stream being scanned; replaceMessageCodes replaces it for each script, so later calls work
     * on the last script lexed rather than the constructor's text.
     */
    private TokenRewriteStream tokenStream;

    /**
     * Index of the token after the last string token returned; 0 means scanning starts at the
     * first token.
     */
    private int currentIndex = 0;

    /**
     * Token count of the current stream; every loop uses it as the exclusive upper bound.
     */
    private int streamSize;

    /**
     * Compiled once and reused for every candidate; with Matcher.matches the whole input must be
     * exactly seven digits.
     */
    private Pattern codePattern;

    public StringReplacer(String string){
        ANTLRStringStream stringStream = new ANTLRStringStream(string);
        SonoASTLexer lex = new SonoASTLexer(stringStream);
        lex.setErrorMessageReceiver(new LexicalScanErrorsDetector());
        this.tokenStream = new TokenRewriteStream(lex);
        // Calling getTokens() with no range makes the stream buffer the whole lexer output, so the
        // size is the total token count.
        streamSize = this.tokenStream.getTokens().size();
        codePattern = Pattern.compile("\\d{7}"); // 1234567
    }

    public String getNextStringToken(){
        String result = null;

        List tokenList = null;

        // token type 6 is the string token type
        for (int i = currentIndex; tokenList == null && i < streamSize; i++){
            // getTokens(i, i, type) returns null when token i is not of that type, so the loop
            // tests one token at a time and stops at the first string token at or after
            // currentIndex; if none remain, the method returns null.
            tokenList = this.tokenStream.getTokens(i, i, 6);
        }

        if (tokenList != null){
            Token stringToken =  (Token) tokenList.get(0);
            result = stringToken.getText();
            // Moves the cursor past this token so the next call does not return it again and
            // replaceValue finds it at currentIndex - 1.
            currentIndex = stringToken.getTokenIndex() + 1;
        }

        return result;
    }

    public void replaceValue(String newValue){
        // Precondition: the previous getNextStringToken call returned a token; if the token at
        // this index is not a string token, IllegalStateException is thrown.
        int i = currentIndex - 1;
        List tokenList = this.tokenStream.getTokens(i, i, 6);
        if (tokenList != null){
            Token stringToken =  (Token) tokenList.get(0);
            // The text is set on the token object itself, and buildScript reads it back through
            // getText.
            stringToken.setText(newValue);
        } else {
            throw new IllegalStateException("Not string token");
        }
    }


    public String buildScript(){
        StringBuffer buf = new StringBuffer();
        // Joins every token's text in order with one space between and none after the last, e.g.
        // tokens x, =, "a" give x = "a"; the source's own spacing is not kept.
        for (int i = 0; i < streamSize; i++){
            List tokenList = this.tokenStream.getTokens(i, i);
            buf.append(((Token) tokenList.get(0)).getText());
            if (i < streamSize - 1) buf.append(" ");
        }
        return buf.toString();
    }


    public void replaceMessageCodes(FNO fno, Map<Long, LocalizationItemRUS> rusList, Map<Long, LocalizationItemKZT> kztList){

        // Visit order is the main form, then each attachment form followed by its additional
        // forms.
        MainForm mainForm =  fno.getMainForm();
        replaceInForm(mainForm, rusList, kztList);
        List<AttachmentForm> attForms = mainForm.getAttachmentForms();
        for (AttachmentForm attForm : attForms){
            replaceInForm(attForm, rusList, kztList);
            List<AdditionalForm> addForms = attForm.getAdditionalForms();
            for (AdditionalForm addForm : addForms){
                replaceInForm(addForm, rusList, kztList);
            }
        }

        Set<Script> scriptSet = fno.getScriptList();

        for (Script script : scriptSet){

            String scriptStr = script.getScript();
            SonoASTLexer lex = new SonoASTLexer(new ANTLRStringStream(scriptStr));
            lex.setErrorMessageReceiver(new LexicalScanErrorsDetector());
            // Stream, size and cursor are all reset for this script, since getNextStringToken
            // depends on all three.
            this.tokenStream = new TokenRewriteStream(lex);
            streamSize = this.tokenStream.getTokens().size();
            currentIndex = 0;

            // Tokens come from a stream built from this script's own text, starting at its first token.
            String token = getNextStringToken();
            // The script is rebuilt and stored only when it has at least one string token; scripts
            // without any keep their text, while the others get space-joined text even if no token
            // changed.
            if (token != null){
                while (token != null){
                    if (token.length() == 9){
                        // A nine-character token minus its first and last character leaves seven,
                        // e.g. a token of 1234567 with one delimiter on each side gives code
                        // 1234567, which the pattern matches.
                        String code = token.substring(1, 8);
                        Matcher matcher = codePattern.matcher(code);
                        if (matcher.matches()){

                        }
                    }
                    token = getNextStringToken();
                }
                String newScript = buildScript();
                script.setScript(newScript);
            }
        }

    }


    private void replaceInForm(Form form, Map<Long, LocalizationItemRUS> rusList, Map<Long, LocalizationItemKZT> kztList) {

            String code = form.getTitle();

            // The title code is cleared on every form visited.
            form.setTitleCode(null);

            List <Sheet> pageList= form.getSheetGroup().getSheets();
            for (Sheet page : pageList){
                replaceInSheet(page, rusList, kztList);
            }

    }

    private void replaceInSheet(Sheet page, Map<Long, LocalizationItemRUS> rusList, Map<Long, LocalizationItemKZT> kztList) {

        Set<ViewItem> viewItems =  page.getViewItems();
        for (ViewItem item : viewItems){
            // The type is checked first so only LABEL items are cast to Label.
            if(item.getType().equals(ViewItemType.LABEL)){
                Label textItem = (Label) item;
                String code = textItem.getValue();
            }
        }

        Set<Field> fieldItems = page.getFields();
        List<Row> rowItems = page.getRows();

        for (Row row : rowItems){
            Set<Field> rowFields = row.getFields();
            // Each row's fields are added to the set returned by page.getFields, so the next loop
            // covers page and row fields together; a field in both is kept once by the set.
            fieldItems.addAll(rowFields);
        }

        for (Field field : fieldItems){
            String code = field.getHint();

            // Null and empty hints are treated alike here, as are labels and titles below.
            if (code != null && !code.equals("")){
            }

            code = field.getLabel();
            if (code != null && !code.equals("")){
            }

        }

        String code = page.getTitle();

        if (code != null && !code.equals("")){
        }


    }

}
