/*
 * An empty shell: neither class declares a field or a method.
 */
package com.fendator.VOClasses;

/**
 * Parsed by DBController.EquipmentLogDetailsVOResponse; EquipmentLogDetails lists its rows through
 * DailyConsumedenergyReportVO, so neither class reads a field yet.
 */
public class EquipmentLogDetailsVO {
    public static class EquipmentLogDetailsVOObject {
    }
}
