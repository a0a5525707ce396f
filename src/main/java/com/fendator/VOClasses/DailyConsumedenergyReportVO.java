/*
 * Holds a daily consumption report answer: a message pair and a list of rows, each carrying one
 * day's reading with its equipment's name, code, type and unit. Every value is kept as text. The
 * classes have no setters, so the fields are filled from outside and only read here.
 */
package com.fendator.VOClasses;

import java.util.List;

/**
 * One row a day with a reading in the asked range, in date order.
 */
public class DailyConsumedenergyReportVO {
    String Message, MessageType;
    List<DailyReportVOObject> Object;

    public String getMessage() {
        return Message;
    }

    public String getMessageType() {
        return MessageType;
    }

    public List<DailyReportVOObject> getObject() {
        return Object;
    }

    /**
     * Static, so a row can exist without an outer report; GraphData keeps one of them as its
     * equipment.
     */
    public static class DailyReportVOObject {
        /**
         * The names keep their spellings, EquipmenCode and EquimpmentType included, and the
         * getters repeat them.
         */
        String ReadingDate, CurrentReading, Consumption, TotalConsumption, EquipmentName, EquipmenCode,
                EquimpmentType, UnitName;

        public String getReadingDate() {
            return ReadingDate;
        }

        public String getCurrentReading() {
            return CurrentReading;
        }

        public String getConsumption() {
            return Consumption;
        }

        /** Text that Float.parseFloat reads. */
        public String getTotalConsumption() {
            return TotalConsumption;
        }

        public String getEquipmentName() {
            return EquipmentName;
        }

        public String getEquipmenCode() {
            return EquipmenCode;
        }

        public String getEquimpmentType() {
            return EquimpmentType;
        }

        public String getUnitName() {
            return UnitName;
        }
    }
}
