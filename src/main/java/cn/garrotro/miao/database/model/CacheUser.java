package cn.garrotro.miao.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row per profile, keyed by profile_id.
 */
@Entity(tableName = "cache_user")
public class CacheUser {

  /**
   * Lookups by the profile id read from UserManager elsewhere match this key.
   */
  @PrimaryKey
  public long profile_id;
  public String nickname;//昵称
  public String headpic; //头像
  public int sex; //性别
  public int age; //年龄
  public String birth; //出生年月
  public String mobile; //手机号

  public double weight;
  public int height;
  public int education_levels; //教育程度
  public int profession;  //职业
  public int marital_status; //婚姻状况

  public String token;

  public String account_name;

  public String email; //邮箱
  public int isCompleteEvaluation;

  public int isBindWeChat;

  public int wallet_balance;//钱包余额
  public int subsidy_balance; //健管补贴余额
  public int reduce_weight_type; //减重方式类型
  public int medical_insurance; //医保

  public int coupon_count;//优惠卷张数

  public String level; //会员等级
  public String level_name; //会员等级名称

  public long score;//云币数
  public long expire_score;//即将过期云谷
  public long experience;//成长值

  public int member_level;//用户会员等级

  public int identifyStatus;

  public String enterprise_name;//企业名称
  public int enterprise_id;    //企业id
  public int ent_subsidy_balance;  //补贴余额

  public int report_unread;    //报告未阅读数
  public int exam_unread;      //考试未填数
  public int box_unrecieved;      //工具箱领取数量

  public long reg_time;  			//用户注册时间戳
  public int isSetPassword;

  public int sign_flag;	//今日是否已经签到
  public int is_new_user;

  public String real_name;    //真实姓名
  public String id_card;        //身份证

  public int stars;        //添星数量

  public int health_score;  			//健康值分数
}
