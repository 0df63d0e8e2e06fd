/*
 * Plain holder for an online-treatment item's id and display name, filled by binding or setters;
 * the id is boxed and may be null.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

/**
 * 在线诊疗项目（也用作二级筛选项）
 */
public class OnlineYunsectListRes {
    private Long yunSectId;
    private String yunSectName;

    public Long getYunSectId() {
        return yunSectId;
    }

    public void setYunSectId(Long yunSectId) {
        this.yunSectId = yunSectId;
    }

    public String getYunSectName() {
        return yunSectName;
    }

    public void setYunSectName(String yunSectName) {
        this.yunSectName = yunSectName;
    }
}
