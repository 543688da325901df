/*
 * Holds no fields; only serves as the type of HistoryMessageInfo's geo member.
 */
package cn.garrotro.data.entity.im;

public class Geo {
}
