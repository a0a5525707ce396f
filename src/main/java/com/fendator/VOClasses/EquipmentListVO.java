/*
 * The answer that lists equipment: a message pair plus rows with id, name, code, location and
 * unit, all held as text.
 */
package com.fendator.VOClasses;

import java.io.Serializable;
import java.util.List;

/**
 * A user's equipment; each row travels to EquipmentLogDetails in a Bundle.
 */
public class EquipmentListVO {
    String Message, MessageType;
    List<EquipmentListVOObject> Object;

    public String getMessage() {
        return Message;
    }

    public String getMessageType() {
        return MessageType;
    }

    public List<EquipmentListVOObject> getObject() {
        return Object;
    }

    /**
     * Every field is a String, which is itself Serializable; a field of any other type would have
     * to be Serializable too, or putting the row into a Bundle fails.
     */
    public static class EquipmentListVOObject implements Serializable {
        String equipment_id, equipment_name, equipment_code, LocationName, unit_name;

        public String getEquipment_id() {
            return equipment_id;
        }

        public String getEquipment_name() {
            return equipment_name;
        }

        public String getEquipment_code() {
            return equipment_code;
        }

        public String getLocationName() {
            return LocationName;
        }

        public String getUnit_name() {
            return unit_name;
        }
    }
}
