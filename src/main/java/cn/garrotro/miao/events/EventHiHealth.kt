/*
 * An empty class with no members, fields or behaviour of its own.
 */
package cn.garrotro.miao.events

class EventHiHealth
