package com.fentarel.ui;

/**
 * The views of a reminder row that FamilyAffectionRemindActivity keeps (it holds one, unused;
 * its rows are the reminder adapter's).
 */
public class ListHolder {
}
