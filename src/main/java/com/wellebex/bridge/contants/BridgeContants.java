/*
 * Gathers small enums that several modules share, and the private constructor leaves the class as
 * a namespace only. Most of these enums pair each constant with a fixed integer code that getCode
 * reads. ReportVisitType can also map a code back to its constant, and its toString shows the
 * label. ReportType and UnpaidDetailType have no fields, so only their names identify them.
 */
package com.wellebex.bridge.contants;

/**
 * 各模块共用的枚举常量
 */
public final class BridgeContants {

    private BridgeContants() {
    }

    /** 报告类型：检验、检查、病历 */
    public enum ReportType {
        JYReport, JCReport, MHReport
    }

    /** 病历的就诊类型，toString 用于标题显示 */
    public enum ReportVisitType {
        Outpatient(1, "门诊"), Inpatient(2, "住院"), Emergency(3, "急诊"), Examination(4, "体检");

        private final int code;
        private final String name;

        ReportVisitType(int code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * Scans the four constants in declaration order and returns the first one whose code
         * matches. For example, 3 gives Emergency, while null, 0 or 5 give null, so callers need a
         * null check before calling toString.
         */
        public static ReportVisitType getReportVisitTypeByCode(Integer code) {
            for (ReportVisitType type : values()) {
                // The null test comes first because type.code == code unboxes the Integer and
                // would throw on null.
                if (code != null && type.code == code) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // Titles show the label given to the constructor rather than the constant name.
            return name;
        }
    }

    /** 医院病历类型 */
    public enum HosMedicalType {
        OutpatientRecord("门诊病历");

        private final String name;

        HosMedicalType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** 挂号状态 */
    public enum RegStatus {
        Reserved(1), BackNumber(2);

        private final int code;

        RegStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 支付状态 */
    public enum PayStatus {
        NotPay(0), RefundSuccess(3);

        private final int code;

        PayStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 线上/线下支付 */
    public enum OlPayFlag {
        OffLine(0), OnLine(1);

        private final int code;

        OlPayFlag(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 待缴费详情类型 */
    public enum UnpaidDetailType {
        Prescription
    }
}
