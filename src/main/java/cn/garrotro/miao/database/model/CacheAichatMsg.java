/*
 * Room entity for the cache_ai_chat_msg table; Room generates the time key on insert when it is
 * zero.
 */
package cn.garrotro.miao.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cache_ai_chat_msg")
public class CacheAichatMsg {

  @PrimaryKey(autoGenerate = true)
  public long time;//时间戳 主键
  public String content;
  public int type;
  public long profileId;

  public String calori;
  public String imgUrl;

}
