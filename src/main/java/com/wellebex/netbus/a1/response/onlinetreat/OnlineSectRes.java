/*
 * Models one node of a two-level department tree that Android can pass between components as a
 * Parcelable. The same class serves both levels: a parent node fills the f-prefixed fields and the
 * nested sections list, while a child fills conSectId, name and pid. A Parcel round trip depends
 * on the constructor reading the fields in exactly the order writeToParcel writes them.
 */
package com.wellebex.netbus.a1.response.onlinetreat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 咨询科室，两级：一级科室（fconSectId、fname，sections 为其二级科室），二级科室（conSectId、name，pid 为一级科室）。
 * 科室 ID 为 -1 表示不限。
 */
public class OnlineSectRes implements Parcelable {
    private Long fconSectId;
    private String fname;
    private Long conSectId;
    private String name;
    private Long pid;
    private Boolean needShowSect;
    /**
     * Nested list of the same type, so parcelling recurses through CREATOR for each element.
     */
    private List<OnlineSectRes> sections;

    public OnlineSectRes() {
    }

    /**
     * Reads the seven fields in the order writeToParcel writes them; readValue is used for the
     * boxed Long and Boolean fields so that a null written by writeValue comes back as null
     * instead of failing.
     */
    protected OnlineSectRes(Parcel in) {
        fconSectId = (Long) in.readValue(Long.class.getClassLoader());
        fname = in.readString();
        conSectId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        pid = (Long) in.readValue(Long.class.getClassLoader());
        needShowSect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Rebuilds the children through this class's own CREATOR; a list written as null comes
        // back as null rather than as an empty list.
        sections = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fconSectId);
        dest.writeString(fname);
        dest.writeValue(conSectId);
        dest.writeString(name);
        dest.writeValue(pid);
        dest.writeValue(needShowSect);
        // Must stay last to match the read order; a new field has to go in at the same position in
        // both this method and the Parcel constructor.
        dest.writeTypedList(sections);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineSectRes> CREATOR = new Creator<OnlineSectRes>() {
        @Override
        public OnlineSectRes createFromParcel(Parcel in) {
            return new OnlineSectRes(in);
        }

        @Override
        public OnlineSectRes[] newArray(int size) {
            return new OnlineSectRes[size];
        }
    };

    public Long getFconSectId() {
        return fconSectId;
    }

    public void setFconSectId(Long fconSectId) {
        this.fconSectId = fconSectId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public Long getConSectId() {
        return conSectId;
    }

    public void setConSectId(Long conSectId) {
        this.conSectId = conSectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Boolean getNeedShowSect() {
        return needShowSect;
    }

    public void setNeedShowSect(Boolean needShowSect) {
        this.needShowSect = needShowSect;
    }

    public List<OnlineSectRes> getSections() {
        return sections;
    }

    public void setSections(List<OnlineSectRes> sections) {
        this.sections = sections;
    }
}
