package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 一条测评记录
 */
public class AssessmentRecordEntity implements Serializable {

}
