package com.epam.sono.app.model.script;

import com.epam.sono.app.delegate.SonoASTDelegate;
import com.epam.sono.app.delegate.SonoASTDelegateImpl;
import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.app.model.fno.TokenStructureModel;
import com.epam.sono.business.common.validation.path.CompoundPathValidator;
import com.epam.sono.business.common.validation.path.PathValidator;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Класс-модель для данных скрипта
 */
public class ScriptContentModel {
    /** Определение стандартного логгера */
    private static final Logger LOG = Logger.getLogger(ScriptContentModel.class);

    /** заглушка для синтаксиса скрипта контроля */
    public static final String CHECK_SCRIPT_TEMPLATE = "if 1=1 then res='';";
    /** заглушка для синтаксиса скрипта заполнения */
    public static final String CALC_SCRIPT_TEMPLATE = "res=;";
    
    /** тип текущего скрипта */
    protected String scriptTypeName = null;
    private int currentPosition = 0;
    private Set<ContentChangeListener> listeners = new HashSet<ContentChangeListener>();
    private Set<PositionChangedListener> newPosListeners = new HashSet<PositionChangedListener>();
    private FNO fno = null;
    private ScriptCodeErrorsModel errorModel = null;
    private Set<Script> scripts = null;
    private HashSet<Script> scriptArray = new HashSet<Script>();
    private Vector<Script> fieldScripts = new Vector<Script>();
    private Vector<String> fieldScriptTexts = new Vector<String>();
    private Script currentScript = null;
    /**
     * Null until updateCurrentScript first runs; insert does nothing while it is null.
     */
    private String currentScriptText = null;
    private String fieldName = null;
    private String fieldOriginalName = null;
    private TokenStructureModel tokenModel = null;
    private SelectedFieldModel selectedFieldModel = null;
    
    private boolean hasSyntaxErrors = false;
    
    public ScriptContentModel(final String scriptType,
                final FNO fno,
                final ScriptCodeErrorsModel errorModel,
                final TokenStructureModel tokenModelStub,
                SelectedFieldModel selectedFieldModel) {
        super();
        this.fno = fno;
        this.scriptTypeName = scriptType;
        this.errorModel = errorModel;
        this.selectedFieldModel = selectedFieldModel;
        // fno must be non-null: the script list is read right away and each script's type is
        // compared with scriptType.
        buildScriptMap();
        tokenModel = tokenModelStub;
    }
    
    /**
     * Объект содержит информацию об изменении текста скрипта
     */
    public static class ContentChangedEvent {
        private String newScriptText = null;
                
        public ContentChangedEvent(final String newScriptText) {
            super();
            this.newScriptText = newScriptText;
        }

        public String getNewScriptText() {
            return newScriptText;
        }
        
    }
    
    /**
     * Объект содержит информацию об изменении позиции курсора в тексте скрипта
     */
    public static class PositionChangedEvent {
        private int newPosition = 0;
                
        public PositionChangedEvent(final int newPosition) {
            super();
            this.newPosition = newPosition;
        }

        public int getNewPosition() {
            return newPosition;
        }
        
    }
    
    /**
     * Слушатель, слушающий изменение текста скрипта
     */
    public interface ContentChangeListener { 
        public void processContentChangeEvent(ContentChangedEvent evt);
    }
    
    /**
     * Слушатель, слушающий изменение позиции курсора в тексте скрипта
     */
    public interface PositionChangedListener { 
        public void processEvent(PositionChangedEvent evt);
    }
    
    /**
     * Метод вставки текста в скрипт
     * 
     * @param text строка, которую необходимо вставить в скрипт
     */
    public void insert(final String text) {
        String scriptStart = "";
        String scriptEnd = "";
        if (currentScriptText != null) {
            int scriptLength = currentScriptText.length();
            // A position past the end of the text appends. This also applies after an insert,
            // which leaves the position one past the inserted text.
            if (currentPosition >= scriptLength + 1) {
                scriptStart = currentScriptText;
                scriptEnd = "";
            } else if (scriptLength > 0) {
                // currentPosition must not be negative here, or substring throws. Example: text
                // "ab", position 1, insert "X" gives "aXb" and position 3 (length of "aX" plus
                // one).
                scriptStart = currentScriptText.substring(0, currentPosition);
                scriptEnd = currentScriptText.substring(currentPosition);        
            }
            currentScriptText = scriptStart + text;
            currentPosition = currentScriptText.length() + 1;
            currentScriptText = currentScriptText + scriptEnd;
            notifyListeners(new ContentChangedEvent(currentScriptText));
            tokenModel.setText(currentScriptText);
        }
    }
    
    /**
     * Метод, сообщающий объекту, который при необходимости уведомит всех слушателей об изменении позиции 
     * курсора в тексте скрипта
     * 
     * @param newPosition новая позиция курсора
     */
    public void setCurrentPosition(final int newPosition) {
        // Listeners are notified even when the position did not change.
        this.currentPosition = newPosition;
        notifyPositionChangedListener(new PositionChangedEvent(currentPosition));
    }
    
    /**
     * Метод добавления нового слушателя, слушающего изменение текста скрипта
     * 
     * @param listener слушатель, в который надо добавить событие
     */
    public void addContentChangeListener(final ContentChangeListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Метод удаления слушателя, слушающего изменение текста скрипта
     * 
     * @param listener слушатель, в который надо добавить событие
     */
    public void removeContentChangeListener(final ContentChangeListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Метод, устанавливающий алиас текущего столбца
     * 
     * @param fieldName - алиас текущего столбца
     * @param originalName - имя в FNO текущего столбца
     */
    public void setCurrentField(final String fieldName, final String originalName) {
        // Empty names are ignored; the script list is rebuilt from the FNO before the current
        // script is picked.
        if (!StringUtil.isEmptyString(fieldName) && (StringUtil.isEmptyString(this.fieldName) || !fieldName.equalsIgnoreCase(this.fieldName))) {
            this.fieldName = fieldName;
            this.fieldOriginalName = originalName;
            buildScriptMap();
            updateCurrentScript();
        }
    }
    
    /**
     * Метод сохранения текста скрипта в модели и в FNO
     * 
     * @param scriptText текст скрипта
     */
    public void saveScript(final String scriptText) {
        // Empty or null text deletes the current script instead of saving it.
        if (!StringUtil.isEmptyString(scriptText)) {
            // Runs before the comparison, so the error model reflects this text even when it is
            // unchanged.
            checkScriptText(scriptText);
            
            // Сохраняется только корректные скрипты.
            if (!this.hasSyntaxErrors && this.currentScript != null && !this.currentScriptText.equals(scriptText)) {                    
                // Сообщение о том, что скрипт меняется.
                this.notifyListeners(new ContentChangedEvent(scriptText));
                this.tokenModel.setText(scriptText);
                // Scripts are matched by text, so the first entry equal to the old text is
                // replaced, even if it belongs to another script with identical text.
                int idx = this.fieldScriptTexts.indexOf(this.currentScriptText);
                if (idx >= 0) {
                    // Заменяем скрипт(модель).
                    this.fieldScriptTexts.set(idx, scriptText);
                }
                // Заменяем скрипт(FNO) и обновляем его статус.
                this.currentScript.setScript(scriptText);
                if (this.currentScript.getId() == null) {
                    this.currentScript.setState(ItemStateEnum.NEW);
                } else {
                    this.currentScript.setState(ItemStateEnum.MODIFIED_PLAIN);
                }
                this.currentScriptText = scriptText;
            }
        } else {
            this.removeCurrentScript();
        }
        
    }
    
    /** 
     * Удаляет выбранный скрипт, помечая его удалённым и устанавливая статус {@link ItemStateEnum#MODIFIED_PLAIN}.
     */
    public void removeCurrentScript() {
        if (currentScript != null) {
            // Удаление скрипта.
            this.scriptArray.remove(this.currentScript);
            // Scripts with an id stay in the FNO list, emptied and flagged deleted; scripts
            // without an id are dropped from that list as well.
            if (this.currentScript.getId() == null) {
                // Ещё не сохранённый скрипт удаляется и из списка скриптов FNO.
                this.scripts.remove(this.currentScript);
            }
            this.currentScript.setScript("");
            this.currentScript.setIsDeleted(true);
            this.currentScript.setState(ItemStateEnum.MODIFIED_PLAIN);
        }
        // Runs even when there is no current script; it selects the field's next script or clears
        // the text.
        this.updateCurrentScript();
    }
    
    /**
     * Метод добавления сообщения об изменении позиции курсора в тексте скрипта в слушатель
     * 
     * @param listener слушатель, в который надо добавить событие
     */
    public void addPositionChangedListener(final PositionChangedListener listener) {
        newPosListeners.add(listener);
    }
    
    /**
     * Метод удаления сообщения об изменении позиции курсора в тексте скрипта из слушателя
     * 
     * @param listener слушатель, из которого надо удалить событие
     */
    public void removePositionChangedListener(final PositionChangedListener listener) {
        newPosListeners.remove(listener);
    }
    
    /**
     * Метод проверки правильности синтаксиса скрипта
     * 
     * @param scriptText скрипт, который надо проверить
     */
    public void checkScriptText(String scriptText) {
        boolean isValid = false;
        
        // Errors from an earlier check are cleared first, so the error model holds only the errors
        // of this text.
        this.errorModel.reset();
        // A fresh token model is used, so tokenModel is not touched by the check.
        TokenStructureModel checkModel = new TokenStructureModel();
        checkModel.setText(scriptText);
        // Short-circuit: paths are checked only when the syntax check passes.
        if (checkSyntax(scriptText) && checkLink(checkModel)) {
            isValid = true;
        }
        
        this.hasSyntaxErrors = !isValid;
    }
    
    private boolean checkSyntax(String scriptText) {
        boolean result = true;
        
        SonoASTDelegate parserDelegate = new SonoASTDelegateImpl();
        String validRes = parserDelegate.checkScriptSyntax(scriptText);
        // Any non-empty answer from the parser counts as an error; only the generic SYNTAX_MESSAGE
        // is recorded, not the answer itself.
        if (!StringUtil.isEmptyString(validRes)) {
            ScriptCodeErrorsModel.ErrorInCode error = new ScriptCodeErrorsModel.ErrorInCode(ScriptCodeErrorsModel.SYNTAX_MESSAGE);
            this.errorModel.addError(error);
            result = false;
        }
        
        return result;
    }
    
    private boolean checkLink(TokenStructureModel checkModel) {
        boolean result = true;
        
        if (checkModel == null) {
            return result;
        }
        
        PathValidator pathValidator = new CompoundPathValidator();
        // Every lexeme is checked, so all bad paths are reported, not only the first.
        for (String lexema : checkModel.getLexemas()) {
            // Lexemes starting with "@" are paths; the marker is stripped before validation.
            if (lexema.startsWith("@")) {
                String pathToCheck = lexema.substring(1);
                Field currentField = this.selectedFieldModel.getCurrentField();
                // Without a selected field, paths are not validated and count as valid.
                if (currentField != null 
                        && !pathValidator.check(pathToCheck, currentField, this.fno)) 
                {
                    ScriptCodeErrorsModel.ErrorInCode error = new ScriptCodeErrorsModel.ErrorInCode(String.format(
                            "Path %s doesn't present in the FNO.", lexema));
                    errorModel.addError(error);
                    result = false;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Метод получения название текущего столбца
     * 
     * @return название столбца
     */
    public String getFieldName() {
        return fieldName;
    }
     
    /**
     * Метод, оповещающий все слушатели изменения позиции курсора о событии 
     * 
     * @param evt событие, к которому надо предоставить доступ
     */
    protected void notifyPositionChangedListener(PositionChangedEvent evt) {
        for (PositionChangedListener el: newPosListeners) {
            el.processEvent(evt);
        }
    }
    
    /**
     * Метод, оповещающий все слушатели изменения текста скрипта о событии
     * 
     * @param evt событие, к которому надо предоставить доступ
     */
    protected void notifyListeners(ContentChangedEvent evt) {
        for (ContentChangeListener el: listeners) {
            el.processContentChangeEvent(evt);
        }
    }
    
    public Script createNewScript() {
        Script tmpScript = FnoDOMFactory.createScript();
        tmpScript.setType(this.scriptTypeName);
        tmpScript.setFno(this.fno);
        tmpScript.setField(this.fieldName);
        tmpScript.setOriginalFieldname(this.fieldOriginalName);
        // Any type other than CALC gets the check template.
        if (ScriptType.CALC.name().equals(this.scriptTypeName)) {
            tmpScript.setScript(CALC_SCRIPT_TEMPLATE);
        } else {
            tmpScript.setScript(CHECK_SCRIPT_TEMPLATE);
        }
        // Скрипт добавляется, только если такого ещё нет в FNO.
        if (!this.fno.existScript(tmpScript)) {
            this.fno.addScript(tmpScript);
            this.scriptArray.add(tmpScript);
            // The current script becomes whichever script for this field the HashSet yields first,
            // not necessarily the one just created.
            this.updateCurrentScript();
        } else {
            // Если такой скрипт есть, то не надо ничего возвращать.
            tmpScript = null;
        }
        return tmpScript;
    }
    
    private void buildScriptMap() {
        // Rebuilt from scratch on each call, keeping only field-bound, not deleted scripts of this
        // model's type.
        this.scriptArray.clear();
        // removeCurrentScript removes unsaved scripts from this set.
        this.scripts = this.fno.getScriptList();
        for (Script tmpScript: this.scripts) {
            // Искать только среди нужных скриптов, которые привязаны к полям.
            if (tmpScript.getField() != null 
                    && this.scriptTypeName.equals(tmpScript.getType()) 
                    && !tmpScript.getIsDeleted()) 
            {
                // Все скрипты нужного фно.
                this.scriptArray.add(tmpScript);
            }
        }
    }
    
    private void updateCurrentScript() {
        // fieldScripts and fieldScriptTexts are filled in step, so the same index refers to one
        // script.
        this.fieldScripts.clear();
        this.fieldScriptTexts.clear();
        Script tmpScript = null;
        String curFieldName;
        for (Script scr: this.scriptArray) {
            curFieldName = scr.getField();
            if (!StringUtil.isEmptyString(curFieldName) 
                    && curFieldName.equals(this.fieldName)) 
            {
                this.fieldScripts.add(scr);
                this.fieldScriptTexts.add(scr.getScript());
                // The first match in HashSet iteration order becomes current; that order is not
                // fixed.
                if (tmpScript == null) {
                    tmpScript = scr;
                }
            }
        }
        
        if (tmpScript != null) {
            this.currentScript = tmpScript;
            this.currentScriptText = tmpScript.getScript();
        } else {
            this.currentScript = null;
            // With no script for the field the text becomes empty rather than null, so insert
            // works from here on.
            this.currentScriptText = "";
        }
        // Content listeners are told only when the field has scripts; the token model update and
        // error reset always happen.
        if (this.fieldScripts.size() > 0) {
            this.notifyListeners(new ContentChangedEvent(this.currentScriptText));
        }
        this.tokenModel.setText(currentScriptText);
        this.errorModel.reset();
    }
    
    public String getScriptTypeName() {
        return scriptTypeName;
    }

    public Vector<String> getFieldScriptTexts() {
        return fieldScriptTexts;
    }
    
    /**
     * Отдает список скриптов, привязанных к текущему полю.
     * @return Вектор скриптов текущего поля.
     */
    public Vector<Script> getFieldScripts() {
        return this.fieldScripts;
    }
    
    public Script getCurrentScript() {
        return this.currentScript;
    }
    
    /**
     * Устанавливает скрипт(из списка загруженных для текущего поля), как 
     * выбранный.
     * @param script Выбраный скрипт.
     */
    public void setCurrentScript(Script script) {
        // Выбирать можно только те скрипты, которые загружены, то есть те,
        // которым отвечает текущее поле.
        if (script != null && fieldScripts.contains(script)) {
            // Reached only for scripts loaded for the current field; no listener is notified of
            // the change.
            this.currentScript = script;
            this.currentScriptText = script.getScript();
        } 
    }
}
