/*
 * Maps the lookup table FOK_ACTION_TYPE, whose rows carry an id plus a Russian and a Kazakh name,
 * and prints the name for the current locale. The id has no generator, so each row keeps a fixed
 * id set by the caller or already present in the table, and the long constants are fixed id values
 * to match against getId.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "FOK_ACTION_TYPE")
public class FokActionType implements Identifiable {

	public static final long VEIW = 1L;  //Просмотр
    public static final long ADDING = 2L; //Добавление
    public static final long REMOVING = 3L; //Удаление
    public static final long OPERATION_JOURNAL_VIEW= 4L; //Просмотр журнала операций с данной справкой ФОК
    public static final long OPERATION_JOURNAL_PRINT= 5L; //Печать журнала операций с данной справкой ФОК

    private static final long serialVersionUID = -4559815567557666031L;
	
	private Long id;
    private String nameRus;
    private String nameKaz;

    public FokActionType() {
    }

    public FokActionType(Long id, String nameRus, String nameKaz) {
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
     * Picks nameKaz when LocaleUtil reports the current locale as Kazakh and nameRus in every
     * other case; both name columns are nullable, so the result can be null.
     */
    @Override
    public String toString() {
        return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? this.getNameKaz() : this.getNameRus();
    }
}
