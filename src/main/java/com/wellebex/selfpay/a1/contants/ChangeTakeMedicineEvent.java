/*
 * Carries the chosen pickup person's name and phone as plain public fields.
 */
package com.wellebex.selfpay.a1.contants;

/**
 * 取药人选择页选定的取药人
 */
public class ChangeTakeMedicineEvent {

    public String name;
    public String phone;
}
