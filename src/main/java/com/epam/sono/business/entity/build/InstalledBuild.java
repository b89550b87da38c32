/*
 * Maps a row of BUILD_INSTALLED, a build that is updated from or to, together with the set of
 * builds compatible with it, for both JPA and JAXB. The findBuildByName query fetches the build
 * with a given name whose inactive flag is false. Compatible builds come from the BUILD_CONNECTOR
 * join table, loaded eagerly with a separate select, and the two @Transient methods split that set
 * into client and database lists by each build's type. As in CompatibleBuild, JPA uses the getters
 * and JAXB the fields, and setId keeps xmlId in step with the id.
 */
package com.epam.sono.business.entity.build;

import com.epam.sono.business.entity.Identifiable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Сущность сборки (клиента и/или СУБД), из/на которой осуществляется обновление
 *
 */
@NamedQueries(@NamedQuery(name = "findBuildByName",
    query = "SELECT b FROM InstalledBuild b WHERE b.buildName = :buildName AND b.inactiveFlag = false"))
@XmlType(
    name = "buildInstalledType",
    namespace = "http://ns.example/app/business/entity/build")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "buildInstalled")
@Entity
@Table(name = "BUILD_INSTALLED")
public class InstalledBuild implements Identifiable {
    private static final long serialVersionUID = 2693854664519200514L;

    /**
     * Starts as the hash code string and is replaced by the class name plus id in setId, e.g.
     * "InstalledBuild.7" for id 7.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "build-name", required = true)
    private String buildName;

    @XmlElement(name = "build-desc", nillable = true)
    private String buildDesc;

    @XmlAttribute(name = "inactive", required = false)
    private boolean inactiveFlag = Boolean.FALSE;

    /**
     * In XML the set appears inside a compatibleBuilds wrapper element, which may be nil.
     */
    @XmlElementWrapper(name = "compatibleBuilds", nillable = true)
    private Set<CompatibleBuild> compatibleBuilds;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    @Column(name = "BUILD_NAME", nullable = false, length = 32)
    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    @Column(name = "BUILD_DESC", nullable = true, length = 64)
    public String getBuildDesc() {
        return buildDesc;
    }

    public void setBuildDesc(String buildDesc) {
        this.buildDesc = buildDesc;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    public boolean isInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * EAGER loads the compatible builds together with their owner, and FetchMode.SELECT makes
     * Hibernate load them with a separate query instead of a join.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(
        name = "BUILD_CONNECTOR",
        joinColumns = @JoinColumn(name = "BUILD_INSTALLED_ID", nullable = false),
        inverseJoinColumns = @JoinColumn(name = "BUILD_COMPATIBLE_ID", nullable = false))
    @Fetch(FetchMode.SELECT)
    public Set<CompatibleBuild> getCompatibleBuilds() {
        return compatibleBuilds;
    }

    public void setCompatibleBuilds(Set<CompatibleBuild> compatibleBuilds) {
        this.compatibleBuilds = compatibleBuilds;
    }

    @Transient
    public List<CompatibleBuild> getClientCompatibleBuilds() {
        // Builds a new list on each call, in the set's iteration order; the set must be non-null
        // because it is iterated without a check, and a build whose type is neither C nor D lands
        // in neither list.
        List<CompatibleBuild> compatibleClientBuilds = new ArrayList<CompatibleBuild>();
        for (CompatibleBuild build : getCompatibleBuilds()) {
            if (build.isClientBuild()) {
                compatibleClientBuilds.add(build);
            }
        }
        return compatibleClientBuilds;
    }

    @Transient
    public List<CompatibleBuild> getDatabaseCompatibleBuilds() {
        // Mirror of getClientCompatibleBuilds, keeping only builds whose type is D.
        List<CompatibleBuild> compatibleDatabaseBuilds = new ArrayList<CompatibleBuild>();
        for (CompatibleBuild build : getCompatibleBuilds()) {
            if (build.isDatabaseBuild()) {
                compatibleDatabaseBuilds.add(build);
            }
        }
        return compatibleDatabaseBuilds;
    }
}
