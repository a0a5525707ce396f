/*
 * Each type has a display Text and a Value, both held as text and read only through getters.
 */
package com.fendator.VOClasses;

import java.util.List;

/**
 * The equipment types, which the server sends as a bare array that DBController wraps under
 * "master".
 */
public class EquipmentTypeListVO {
    List<EquipmentType> master;

    public List<EquipmentType> getMaster() {
        return master;
    }

    public static class EquipmentType {
        String Text, Value;

        public String getText() {
            return Text;
        }

        public String getValue() {
            return Value;
        }
    }
}
