/*
 * Persists one on/off switch per interaction mode in INTERACTION_MODES_CONFIG. The mapping
 * annotations sit on the getters, so persistence reads and writes through the accessors. The two
 * named queries list the switched-on rows, or fetch the flag for one mode passed as the
 * interactionMode parameter.
 */
package com.epam.sono.business.entity.integration.conf;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "INTERACTION_MODES_CONFIG")
@NamedQueries({
	@NamedQuery(name="InteractionsModesConfiguration.findActiveIntercationsModes",
			query="SELECT conf FROM InteractionsModesConfiguration conf WHERE conf.turnOn = true"
				),
	@NamedQuery(name="InteractionsModesConfiguration.isInteractionModeTurnOn",
			query="SELECT conf.turnOn FROM InteractionsModesConfiguration conf WHERE conf.interactionMode = :interactionMode"
				)
				
})
public class InteractionsModesConfiguration implements Identifiable {

		private static final long serialVersionUID = 867938908390376856L;		
		private Long id;
		private InteractionMode interactionMode;
		private Boolean turnOn;
		
		// The sequence has allocation size 1, so each new row draws the next value from
		// SEQ$INTERACTION_MODES_CONFIG.
		@Id
		@Column(name = "ID", nullable = false)
		@SequenceGenerator(name = "INTERACTION_MODES_CONFIG_GEN", sequenceName = "SEQ$INTERACTION_MODES_CONFIG",
				allocationSize = 1)
		@GeneratedValue(generator = "INTERACTION_MODES_CONFIG_GEN", strategy = GenerationType.SEQUENCE)
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}
		
		// Stored as text through the enum_type type pointed at InteractionMode. Nothing in this
		// mapping stops two rows for the same mode, and in that case isInteractionModeTurnOn
		// returns more than one flag.
		@Column(name = "MODE_NAME", nullable = false)
		@Type(type = "enum_type", 
			parameters = {
				@Parameter(name="enumClass", value=InteractionMode.ENUM_CLASS),
				@Parameter(name="mappingType", value="string")
			})
		public InteractionMode getInteractionMode() {
			return this.interactionMode;
		}
		
		public void setInteractionMode(InteractionMode interactionMode) {
			this.interactionMode = interactionMode;
		}
		
		// Wrapper Boolean on a not-null column; findActiveIntercationsModes selects only the rows
		// where this is true.
		@Column(name = "TURN_ON", nullable = false)
		public Boolean getTurnOn() {
			return this.turnOn;
		}
		
		public void setTurnOn(Boolean turnOn) {
			this.turnOn = turnOn;
		}
}
