/*
 * Carries one tagged message between EventBus posters and subscribers: a required dataA tag plus
 * whichever payload a constructor fills. Constructors chain down to the one-argument form, and
 * fields no constructor sets stay null.
 */
package com.example.registrytool.custom;

import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's EventBus event: dataA is the tag a subscriber checks (often a dialog's or picker's
 * title), the other fields its payload.
 */
public class AnyEventType {

    /**
     * Final and set once. Every constructor ends up in AnyEventType(String) through this(...).
     */
    private final String dataA;
    private String dataB;
    private String dataC;
    private String dataD;
    private String dataE;
    private ArrayList<String> arrayList;
    private ArrayList<LabelBean> arrayLabel;
    private List<BindingSelectionBean> selectionBeans;

    public AnyEventType(String dataA) {
        this.dataA = dataA;
    }

    public AnyEventType(String dataA, String dataB) {
        this(dataA);
        this.dataB = dataB;
    }

    public AnyEventType(String dataA, String dataB, String dataC) {
        this(dataA, dataB);
        this.dataC = dataC;
    }

    /**
     * Chains through the three-argument form, so dataB and dataC are set before dataD and dataE.
     */
    public AnyEventType(String dataA, String dataB, String dataC, String dataD, String dataE) {
        this(dataA, dataB, dataC);
        this.dataD = dataD;
        this.dataE = dataE;
    }

    /**
     * A bare null as the second argument does not compile, since the String, ArrayList<String> and
     * List<BindingSelectionBean> overloads all accept it. Cast it to pick one.
     */
    public AnyEventType(String dataA, ArrayList<String> arrayList) {
        this(dataA);
        this.arrayList = arrayList;
    }

    public AnyEventType(String dataA, List<BindingSelectionBean> selectionBeans) {
        this(dataA);
        this.selectionBeans = selectionBeans;
    }

    public String getDataA() {
        return dataA;
    }

    public String getDataB() {
        return dataB;
    }

    public String getDataC() {
        return dataC;
    }

    public String getDataD() {
        return dataD;
    }

    public String getDataE() {
        return dataE;
    }

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public ArrayList<LabelBean> getArrayLabel() {
        return arrayLabel;
    }

    public List<BindingSelectionBean> getSelectionBeans() {
        return selectionBeans;
    }
}
