/*
 * Seven public int fields, two strings, Info and FlowScore, and a List of SignLogListModel rows.
 */
package com.briterel.heshanghui.model;

import java.util.List;

public class SignLogModel {
    public int IsSign;
    public int AdScoreCount;
    public int AdEnable;
    public int IsMessage;
    public int Days;
    public int Score;
    public int AdScore;
    public String Info;
    public String FlowScore;
    public List<SignLogListModel> List;
}
