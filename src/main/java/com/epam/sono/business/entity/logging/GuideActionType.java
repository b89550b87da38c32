/*
 * Maps lookup table GUIDE_ACTION_TYPE, with a fixed id and a Russian and a Kazakh name per row.
 * The ids are not generated, so the long constants are values to compare with getId; they run from
 * 1 to 9, with separate values for adding and editing by import. toString returns the name in the
 * current locale.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GUIDE_ACTION_TYPE")
public class GuideActionType implements Identifiable {

    public static final long VEIW = 1L;  //Просмотр
    public static final long ADDING = 2L; //Добавление
    public static final long ADDING_BY_IMPORT = 3L; //Добавление путём импорта
    public static final long REMOVING = 4L; //Удаление
    public static final long EDIT = 5L; //Редактирование
    public static final long EDIT_BY_IMPORT = 6L; //Редактирование путём импорта
    public static final long PRINT = 7L; //Печать
    public static final long IMPORT_FROM_TAB = 8L; //Импорт из таб
    public static final long JOURNAL_VIEW = 9L;


    private static final long serialVersionUID = 2398143598369689008L;

    private Long id;
    private String nameRus;
    private String nameKaz;

    public GuideActionType() {
    }

    public GuideActionType(Long id, String nameRus, String nameKaz) {
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
    }

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /**
     * A Kazakh locale, as judged by LocaleUtil, gives nameKaz and any other locale gives nameRus;
     * for example a row with id 5 and a null nameKaz prints null under a Kazakh locale.
     */
    @Override
    public String toString() {
        return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? this.getNameKaz() : this.getNameRus();
    }

}
