/*
 * Maps the POST reference table to a JPA entity and to a JAXB XML element, and declares the named
 * queries used to look posts up. JPA takes its mapping from the annotated getters, while JAXB
 * binds the fields directly, so the two views of the same data are configured in different places.
 * The queries filter on the inactive flag, the parent id, a short-name pattern, the change
 * timestamp and the post type; callers run them by name and bind the named parameters. Equality
 * and hashing use the two names, the parent id and the change timestamp, and ignore the id, the
 * flag and the post type.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.guides.enums.PostType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * With FIELD access, JAXB binds every non-static, non-transient field, so inactiveFlag,
 * sonoChangeDate and postType are written too, as elements named after the fields, even without
 * annotations.
 */
@XmlType(name = "postType", namespace = "http://schemas.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "post")
@Entity
@Table(name="POST")
@NamedQueries({
// findLater uses >=, so a row stamped 1000 is returned for the parameter 1000. findValidToDelete
// counts active posts whose parentId is the given id, so a count above zero means active children
// remain. The short-name lookups use LIKE, so the bound value may carry wildcards and without them
// matches exactly. The update variant skips the row with the given id, so an edited post is not
// matched against itself. GetChiefOfDepartment can only return 0 or 1 because id is the key.
@NamedQuery(name = "Post.findAll", query = "SELECT e FROM Post e ORDER BY e.id"),
@NamedQuery(name = "Post.findLater", query = "SELECT e FROM Post e WHERE e.sonoChangeDate >= :sonoChangeDate"),
@NamedQuery(name = "Post.findValidIdCount",query = "SELECT COUNT(e) FROM Post e WHERE e.id = :id and e.inactiveFlag = 0"),
@NamedQuery(name = "Post.findValidToDelete",query = "SELECT COUNT(e) FROM Post e WHERE e.parentId = :id and e.inactiveFlag = 0"),
@NamedQuery(name = "PostFindShortName", query = "SELECT e FROM Post e WHERE (e.shortName like :shortName) AND (e.inactiveFlag = 0) "),
@NamedQuery(name = "PostFindShortNameUpdate", query = "SELECT e FROM Post e WHERE (e.shortName like :shortName) AND (e.id != :id) AND (e.inactiveFlag = 0)"),
@NamedQuery(name = "Post.GetChiefOfDepartment", query = "SELECT Count(e) FROM Post e WHERE (e.postType = 1 OR e.postType = 2) AND e.id=:id"),
@NamedQuery(name = "Post.GetPostTypeByPostId", query = "SELECT p.postType FROM Post p WHERE p.id=:id")

})
public class Post extends Guide  {
	  
	// These strings must stay equal to the bean property names of the getters below.
	public static final String ENTITY_NAME = "post";
	public static final String PROPERTY_ID = "id";  
	public static final String PROPERTY_SHORT_NAME = "shortName";
	public static final String PROPERTY_FULL_NAME = "fullName";
	public static final String PROPERTY_PARENT_ID = "parentId";
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
	  
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlElement(name = "shortName", nillable = false)
    private String shortName;
	@XmlElement(name = "fullName", nillable = true)
    private String fullName;
	@XmlAttribute(name = "parent-id", required = false)
	private Long parentId;
	// Not annotated for JAXB, so under FIELD access it is written as an element named
	// inactiveFlag.
	private Boolean inactiveFlag;
    private Long  sonoChangeDate;
    private PostType postType;
    
    private static final long serialVersionUID = -8419775498618831297L;

    // Stored as a plain Long; findLater compares against this value with >=.
    @Column(name="SONO_CHANGE_DT", nullable=false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }
              	    
    // Putting @Id on a getter makes JPA use property access for the whole entity, so every column
    // annotation must stay on a getter. An allocationSize of 1 draws one sequence value per
    // insert.
    @Id @Column(name="ID", nullable=false)
    @SequenceGenerator(name="POST_SEQ",
    sequenceName="SEQ$POST", initialValue=1, allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="POST_SEQ")
    public Long getId() {
        return id;
    }

    @Column(name="SHORT_NAME", length=255, nullable=false)
    public String getShortName() {
        return shortName;
    }
    
    @Column(name="FULL_NAME", length=255, nullable=true)
    public String getFullName() {
        return fullName;
    }

    @Column(name="PARENT_ID", nullable=true)
    public Long getParentId() {
        return parentId;
    }

	public void setId(Long id) {
		this.id = id;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;	
	}
	
	// Stored as an integer through the Hibernate type registered as "enum_type", whose parameters
	// name the enum class and the integer mapping. GetChiefOfDepartment compares against the
	// stored numbers 1 and 2.
	@Column(name="POST_TYPE", nullable=true)
	@Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.guides.enums.PostType"), @Parameter(name="mappingType", value="integer")})
	public PostType getPostType() {
	    return postType;
	 }
	
	public void setPostType(PostType postType){
		this.postType = postType;
	}
	    
	// Compares nulls as equal field by field. Two posts with the same names, parent id and
	// timestamp but different ids are equal. Because of the instanceof test, subclasses of Post
	// can also match.
	public boolean equals (Object obj) {
	    if(obj==null || !(obj instanceof Post))
	        return false;
	    Post post= (Post)obj;
	    return ((shortName==null&&post.getShortName()==null)||((shortName!=null)&&shortName.equals(post.getShortName()))) &&
	        ((fullName==null&&post.getFullName()==null)||((fullName!=null)&&fullName.equals(post.getFullName()))) &&
	        ((parentId==null&&post.getParentId()==null)||((parentId!=null)&&parentId.equals(post.getParentId()))) &&
	        ((sonoChangeDate==null&&post.getSonoChangeDate()==null)||((sonoChangeDate!=null)&&sonoChangeDate.equals(post.getSonoChangeDate()))) ; 
    }
       
	// Sums the hashes of the same four fields that equals compares, counting null as 0. With only
	// parentId set to 5L, the result is 5, because Long.hashCode of 5 is 5.
	public int hashCode () {
	    return ((shortName!=null) ? shortName.hashCode() : 0) +
	        ((fullName!=null) ? fullName.hashCode() : 0) +
	        ((parentId!=null) ? parentId.hashCode() : 0) +
	        ((sonoChangeDate!=null) ? sonoChangeDate.hashCode() : 0); 
	    } 
	
	// The column is non-null. The named queries treat 0 as active.
	@Column(name="INACTIVE_FLAG", nullable=false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}    
}
