/*
 * The answer for one equipment's saved daily reading: a message pair and a single row with the log
 * id and the value as text.
 */
package com.fendator.VOClasses;

/**
 * The reading saved for one equipment on one day; MessageType other than "0" when there is none.
 */
public class EquipmentSaveDataVO {
    String Message, MessageType;
    /**
     * A single row, unlike the list answers of the other report classes.
     */
    EquipmentSaveDataVOObject Object;

    public String getMessage() {
        return Message;
    }

    public String getMessageType() {
        return MessageType;
    }

    public EquipmentSaveDataVOObject getObject() {
        return Object;
    }

    public static class EquipmentSaveDataVOObject {
        String equipment_daily_log_id, equipment_daily_log_value;

        public String getEquipment_daily_log_id() {
            return equipment_daily_log_id;
        }

        public String getEquipment_daily_log_value() {
            return equipment_daily_log_value;
        }
    }
}
