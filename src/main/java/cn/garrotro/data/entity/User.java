/*
 * Keeps one user's profile, account, membership, reward and counter fields in memory, and copies
 * them to and from a SharedPreferencesUtil. readUser pulls every persisted field by its own key
 * and saveUser writes the same keys back. A value set through a setter therefore outlives the
 * instance only after saveUser, and a later readUser on a fresh instance restores it. Scalar
 * fields go through the util's typed overloads. The two bean lists travel as JSON text that Gson
 * builds and parses, and the nested beans are plain holders that Gson fills by field name.
 */
package cn.garrotro.data.entity;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields start at Java defaults (0, 0.0 or null) until a setter, readUser or Gson fills them. No
 * setter checks ranges, so the coded flags below hold whatever number they are given.
 */
public class User implements Serializable {

    /**
     * Saved under the key token; toString prints it in full, so any printed User string carries
     * it.
     */
    private String token;

    /**
     * Long id read and saved through the long overloads; it is kept apart from middleProfileId and
     * profile_id, and nothing here keeps them in step.
     */
    private long cwiProfileId;

    private long cwiAppId;

    /**
     * Kept as an opaque string; nothing in this class encrypts or decrypts it, it is only stored
     * and returned.
     */
    private String cwiProfileIdEncryptData;

    //用户id
    private long   middleProfileId;

    //开发者appId
    private long   middleAppId;

    /**
     * Persisted under the key profile_id, which matches the field name, as every preference key in
     * this class does.
     */
    private long profile_id;

    private String account_name;

    /**
     * nickname and real_name are independent strings; getRealName and setRealName map to real_name
     * even though their names differ from the field.
     */
    private String nickname;

    private String real_name;

    private String mobile;

    private String email;

    //头像
    private String headpic;


    //性别  1男，2女
    private int sex;

    //商保
    private int  medical_insurance;


    //职业
    private int profession;

    //婚姻状况 1，已婚； 0，未婚
    private int marital_status;


    //受教育程度
    private int education_levels;

    //减重类型  0 正常减重   1 手术减重
    private int reduce_weight_type;

    //年龄
    private int age;

    //出生日期 格式: yyyy-MM-dd
    private String birth;

    //身高/厘米
    private int height;

    //体重/斤
    private double weight;

    //积分
    private long score;

    //积分
    long expire_score;

    //经验
    private long experience;

    //等级
    private String level;

    //是否已签到 0 未累计签到 1已签到未领奖 2已签到已领奖
    private int sign_flag;

    //是否是新用户  1新用户  0 老用户
    private int is_new_user;

    //健康管理指数
    private int health_score;

    //星数
    private int stars;

    //是否是会员 1表示会员 0表示不是
    private int member_level;


    //星尘
    private int star_equity_count;

    //会员等级
    private String level_name;

    //注册时间
    private long reg_time;

    //用户剩余员工补贴个人账户的金额
    private int ent_subsidy_balance;

    //用户剩余个人补贴个人账户的金额
    private int subsidy_balance;

    /**
     * enterprise_id is an int, while the profile ids above are long, so it goes through the int
     * overloads of read and save.
     */
    private String enterprise_name;
    private int enterprise_id;
    /**
     * toString prints id_card as is, next to mobile and email.
     */
    private String id_card;


    //是否已设置密码
    private int isSetPassword;
    //是否绑定过微信   0-没有   1-绑定过
    private int isBindWeChat;
    //是否完成评估  0-未完成  1-已完成
    private int isCompleteEvaluation;
    //承兑金
    private int wallet_balance;
    //认证状态 0 未提交，1审核中 2成功 3失败
    private int identifyStatus;
    //勋章数
    private int medalSum;
    //用户是否同意用户协议 1为已同意，0为未同意
    private int agree_status;

    //******************** reportTab ********************
    //未检测盒子数量
    private int box_unrecieved;

    /**
     * Unread counters change only through setters or readUser; nothing here increments or
     * decrements them.
     */
    private int report_unread;

    private int exam_unread;

    //卡券总数
    private int coupon_count;

    /**
     * Persisted as one JSON string under the key club_enterpise_list rather than key by key.
     */
    private List<ClubEnterpiseListBean> club_enterpise_list;
    /**
     * Gets the same JSON handling as club_enterpise_list, under the key star_welfare.
     */
    private List<StarWelfareBean> star_welfare;

    /**
     * Leaves every field at its default; readUser or the setters fill the object afterwards.
     */
    public User() {
    }


    public String getAccount_name() {
        return account_name;
    }

    /**
     * age is stored on its own and is never computed from birth here, so setting one does not
     * update the other.
     */
    public int getAge() {
        return age;
    }

    public int getAgree_status() {
        return agree_status;
    }

    public String getBirth() {
        return birth;
    }

    public int getBox_unrecieved() {
        return box_unrecieved;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change this User and show up in
     * the next saveUser.
     */
    public List<ClubEnterpiseListBean> getClub_enterpise_list() {
        return club_enterpise_list;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public long getCwiAppId() {
        return cwiAppId;
    }

    public long getCwiProfileId() {
        return cwiProfileId;
    }

    public String getCwiProfileIdEncryptData() {
        return cwiProfileIdEncryptData;
    }

    /**
     * Camel-case name over the field education_levels; the preference key and the Gson field name
     * are both education_levels, not this getter's name.
     */
    public int getEducationLevels() {
        return education_levels;
    }

    public String getEmail() {
        return email;
    }

    public int getEnt_subsidy_balance() {
        return ent_subsidy_balance;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public int getExam_unread() {
        return exam_unread;
    }

    public long getExperience() {
        return experience;
    }

    public long getExpire_score() {
        return expire_score;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getHealth_score() {
        return health_score;
    }

    public int getHeight() {
        return height;
    }

    public String getId_card() {
        return id_card;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public int getIsBindWeChat() {
        return isBindWeChat;
    }

    public int getIsCompleteEvaluation() {
        return isCompleteEvaluation;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns level_name, which is a separate string from the level that getLevel returns.
     */
    public String getLevelName() {
        return level_name;
    }

    public int getMaritalStatus() {
        return marital_status;
    }

    public int getMedalSum() {
        return medalSum;
    }

    public int getMedicalInsurance() {
        return medical_insurance;
    }

    /**
     * member_level is an int flag, kept apart from the level and level_name strings.
     */
    public int getMember_level() {
        return member_level;
    }

    public long getMiddleAppId() {
        return middleAppId;
    }

    public long getMiddleProfileId() {
        return middleProfileId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getProfession() {
        return profession;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public String getRealName() {
        return real_name;
    }

    /**
     * Neither readUser nor saveUser has a key for reduce_weight_type, so a User built by readUser
     * keeps it at 0 unless a setter changes it.
     */
    public int getReduce_weight_type() {
        return reduce_weight_type;
    }

    public long getReg_time() {
        return reg_time;
    }

    public int getReport_unread() {
        return report_unread;
    }

    public long getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns the raw code. With the field's values 0, 1 and 2, a caller looking for a sign-in
     * whose reward is not yet claimed checks for 1.
     */
    public int getSign_flag() {
        return sign_flag;
    }

    public int getStar_equity_count() {
        return star_equity_count;
    }

    public List<StarWelfareBean> getStar_welfare() {
        return star_welfare;
    }

    public int getStars() {
        return stars;
    }

    public int getSubsidy_balance() {
        return subsidy_balance;
    }

    public String getToken() {
        return token;
    }

    public int getWallet_balance() {
        return wallet_balance;
    }

    /**
     * weight is a double, so readUser and saveUser pick the double overloads, and a value such as
     * 120.5 keeps its fraction.
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Overwrites fields from sp one key at a time, each key being the field's own name. The
     * field's current value goes along as the second argument, and its Java type (String, long,
     * int or double) selects which read overload runs. Does nothing when sp is null.
     */
    public void readUser(SharedPreferencesUtil sp) {
        if (sp != null) {
            token = sp.read("token", token);
            cwiProfileId = sp.read("cwiProfileId", cwiProfileId);
            cwiAppId = sp.read("cwiAppId", cwiAppId);
            cwiProfileIdEncryptData = sp.read("cwiProfileIdEncryptData", cwiProfileIdEncryptData);
            middleProfileId = sp.read("middleProfileId", middleProfileId);
            middleAppId = sp.read("middleAppId", middleAppId);
            profile_id = sp.read("profile_id", profile_id);
            account_name = sp.read("account_name", account_name);
            nickname = sp.read("nickname", nickname);
            real_name = sp.read("real_name", real_name);
            mobile = sp.read("mobile", mobile);
            email = sp.read("email", email);
            headpic = sp.read("headpic", headpic);
            sex = sp.read("sex", sex);
            medical_insurance = sp.read("medical_insurance", medical_insurance);
            profession = sp.read("profession", profession);
            education_levels = sp.read("education_levels", education_levels);
            marital_status = sp.read("marital_status", marital_status);
            age = sp.read("age", age);
            birth = sp.read("birth", birth);
            height = sp.read("height", height);
            weight = sp.read("weight", weight);
            level = sp.read("level", level);
            star_equity_count = sp.read("star_equity_count", star_equity_count);
            level_name = sp.read("level_name", level_name);
            score = sp.read("score", score);
            expire_score = sp.read("expire_score", expire_score);
            experience = sp.read("experience", experience);
            sign_flag = sp.read("sign_flag", sign_flag);
            is_new_user = sp.read("is_new_user", is_new_user);
            health_score = sp.read("health_score", health_score);
            stars = sp.read("stars", stars);
            member_level = sp.read("member_level", member_level);
            // reg_time is a long, so the long overload is chosen here.
            reg_time = sp.read("reg_time",reg_time);

            ent_subsidy_balance = sp.read("ent_subsidy_balance", ent_subsidy_balance);
            subsidy_balance = sp.read("subsidy_balance", subsidy_balance);
            enterprise_name = sp.read("enterprise_name", enterprise_name);
            enterprise_id = sp.read("enterprise_id", enterprise_id);
            id_card = sp.read("id_card", id_card);

            // A fresh Gson per call, sharing no state with the one in saveUser.
            Gson gson = new Gson();
            // Unlike the scalar reads, the list is not passed its current value: sp.read gets an
            // empty string, and Gson returns null for empty input, so in that case the list
            // becomes null. The anonymous TypeToken keeps the ArrayList element type at run time,
            // so Gson builds ClubEnterpiseListBean objects rather than generic maps.
            club_enterpise_list = gson.fromJson(sp.read("club_enterpise_list", ""), new TypeToken<ArrayList<ClubEnterpiseListBean>>(){}.getType());
            // Malformed JSON under this key makes Gson throw, and the fields read after this line
            // then keep their previous values.
            star_welfare = gson.fromJson(sp.read("star_welfare", ""), new TypeToken<ArrayList<StarWelfareBean>>(){}.getType());
            box_unrecieved = sp.read("box_unrecieved", box_unrecieved);
            report_unread = sp.read("report_unread", report_unread);
            exam_unread = sp.read("exam_unread", exam_unread);
            coupon_count = sp.read("coupon_count", coupon_count);
            isCompleteEvaluation = sp.read("isCompleteEvaluation", isCompleteEvaluation);
            isBindWeChat = sp.read("isBindWeChat", isBindWeChat);
            isSetPassword = sp.read("isSetPassword", isSetPassword);
            wallet_balance = sp.read("wallet_balance", wallet_balance);
            identifyStatus = sp.read("identifyStatus", identifyStatus);
            agree_status = sp.read("agree_status", agree_status);
            medalSum = sp.read("medalSum", medalSum);
        }
    }

    /**
     * Writes each persisted field under the same key readUser uses. A key added to one method
     * needs the matching line in the other, or that value will not survive a restore. Does nothing
     * when sp is null.
     */
    public void saveUser(SharedPreferencesUtil sp) {
        if (sp != null) {
            sp.save("token", token);
            sp.save("cwiProfileId", cwiProfileId);
            sp.save("cwiAppId", cwiAppId);
            sp.save("cwiProfileIdEncryptData", cwiProfileIdEncryptData);
            sp.save("middleProfileId", middleProfileId);
            sp.save("middleAppId", middleAppId);
            sp.save("profile_id", profile_id);
            sp.save("account_name", account_name);
            sp.save("nickname", nickname);
            sp.save("real_name", real_name);
            sp.save("mobile", mobile);
            sp.save("email", email);
            sp.save("headpic", headpic);
            sp.save("sex",sex);
            sp.save("medical_insurance",medical_insurance);
            sp.save("profession",profession);
            sp.save("education_levels",education_levels);
            sp.save("marital_status",marital_status);
            sp.save("age",age);
            sp.save("birth",birth);
            sp.save("height",height);
            sp.save("weight",weight);
            sp.save("level",level);
            sp.save("star_equity_count",star_equity_count);
            sp.save("level_name",level_name);
            sp.save("score",score);

            sp.save("expire_score",expire_score);
            sp.save("experience",experience);
            sp.save("sign_flag",sign_flag);
            sp.save("is_new_user",is_new_user);
            sp.save("health_score",health_score);
            sp.save("stars",stars);
            sp.save("member_level",member_level);
            sp.save("reg_time",reg_time);

            sp.save("ent_subsidy_balance",ent_subsidy_balance);
            sp.save("subsidy_balance",subsidy_balance);
            sp.save("enterprise_name",enterprise_name);
            sp.save("enterprise_id",enterprise_id);
            sp.save("id_card",id_card);
            // medalSum is written here before the lists but read last in readUser; each key is
            // independent, so the order between them does not matter.
            sp.save("medalSum",medalSum);

            Gson gson = new Gson();
            // Gson writes a null list as the text null and an empty list as [], and readUser
            // parses each back to the same shape.
            sp.save("club_enterpise_list", gson.toJson(club_enterpise_list));
            sp.save("star_welfare", gson.toJson(star_welfare));
            sp.save("box_unrecieved",box_unrecieved);
            sp.save("report_unread",report_unread);
            sp.save("exam_unread",exam_unread);
            sp.save("coupon_count",coupon_count);
            sp.save("isCompleteEvaluation",isCompleteEvaluation);
            sp.save("isBindWeChat",isBindWeChat);
            sp.save("isSetPassword",isSetPassword);
            sp.save("wallet_balance",wallet_balance);
            sp.save("identifyStatus",identifyStatus);
            sp.save("agree_status",agree_status);
        }
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgree_status(int agree_status) {
        this.agree_status = agree_status;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBox_unrecieved(int box_unrecieved) {
        this.box_unrecieved = box_unrecieved;
    }

    /**
     * Stores the given reference, so the caller and this User share one list.
     */
    public void setClub_enterpise_list(List<ClubEnterpiseListBean> club_enterpise_list) {
        this.club_enterpise_list = club_enterpise_list;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public void setCwiAppId(long cwiAppId) {
        this.cwiAppId = cwiAppId;
    }

    public void setCwiProfileId(long cwiProfileId) {
        this.cwiProfileId = cwiProfileId;
    }

    public void setCwiProfileIdEncryptData(String cwiProfileIdEncryptData) {
        this.cwiProfileIdEncryptData = cwiProfileIdEncryptData;
    }

    public void setEducationLevels(int education_levels) {
        this.education_levels = education_levels;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnt_subsidy_balance(int ent_subsidy_balance) {
        this.ent_subsidy_balance = ent_subsidy_balance;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setExam_unread(int exam_unread) {
        this.exam_unread = exam_unread;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public void setExpire_score(long expire_score) {
        this.expire_score = expire_score;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setHealth_score(int health_score) {
        this.health_score = health_score;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }

    public void setIsBindWeChat(int isBindWeChat) {
        this.isBindWeChat = isBindWeChat;
    }

    public void setIsCompleteEvaluation(int isCompleteEvaluation) {
        this.isCompleteEvaluation = isCompleteEvaluation;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelName(String level_name) {
        this.level_name = level_name;
    }

    public void setMaritalStatus(int marital_status) {
        this.marital_status = marital_status;
    }

    public void setMedalSum(int medalSum) {
        this.medalSum = medalSum;
    }

    public void setMedicalInsurance(int medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public void setMiddleAppId(long middleAppId) {
        this.middleAppId = middleAppId;
    }

    public void setMiddleProfileId(long middleProfileId) {
        this.middleProfileId = middleProfileId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setRealName(String real_name) {
        this.real_name = real_name;
    }

    public void setReduce_weight_type(int reduce_weight_type) {
        this.reduce_weight_type = reduce_weight_type;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public void setReport_unread(int report_unread) {
        this.report_unread = report_unread;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign_flag(int sign_flag) {
        this.sign_flag = sign_flag;
    }

    public void setStar_equity_count(int star_equity_count) {
        this.star_equity_count = star_equity_count;
    }

    public void setStar_welfare(List<StarWelfareBean> star_welfare) {
        this.star_welfare = star_welfare;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setSubsidy_balance(int subsidy_balance) {
        this.subsidy_balance = subsidy_balance;
    }

    /**
     * Changes only the in-memory token; the preference copy follows on the next saveUser.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setWallet_balance(int wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Lists most fields, but leaves out the cwi and middle ids, cwiProfileIdEncryptData,
     * agree_status and both bean lists.
     */
    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", profile_id=" + profile_id +
                ", nickname='" + nickname + '\'' +
                ", real_name='" + real_name + '\'' +
                ", account_name='" + account_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", headpic='" + headpic + '\'' +
                ", sex=" + sex +
                ", medical_insurance=" + medical_insurance +
                ", profession=" + profession +
                ", marital_status=" + marital_status +
                ", education_levels=" + education_levels +
                ", reduce_weight_type=" + reduce_weight_type +
                ", age=" + age +
                ", birth='" + birth + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", score=" + score +
                ", expire_score=" + expire_score +
                ", experience=" + experience +
                ", level='" + level + '\'' +
                ", sign_flag=" + sign_flag +
                ", is_new_user=" + is_new_user +
                ", health_score=" + health_score +
                ", stars=" + stars +
                ", member_level=" + member_level +
                ",star_equity_count" + star_equity_count +
                ", level_name='" + level_name + '\'' +
                ", reg_time=" + reg_time +
                ", ent_subsidy_balance=" + ent_subsidy_balance +
                ", subsidy_balance=" + subsidy_balance +
                ", enterprise_name=" + enterprise_name +
                ", enterprise_id=" + enterprise_id +
                ", id_card=" + id_card +
                ", box_unrecieved=" + box_unrecieved +
                ", report_unread=" + report_unread +
                ", exam_unread=" + exam_unread +
                ", coupon_count=" + coupon_count +
                ", isCompleteEvaluation=" + isCompleteEvaluation +
                ", isBindWeChat=" + isBindWeChat +
                ", isSetPassword=" + isSetPassword +
                ", wallet_balance=" + wallet_balance +
                ", identifyStatus=" + identifyStatus +
                ", medalSum=" + medalSum +
                '}';
    }

    /**
     * Gson fills it by matching the JSON key club_enterprise_name to the field. It implements
     * Serializable so it does not stop a User holding these beans from being Java-serialized.
     */
    public static class ClubEnterpiseListBean implements Serializable {
        private String club_enterprise_name;

        public String getClub_enterprise_name() {
            return club_enterprise_name;
        }

        public void setClub_enterprise_name(String club_enterprise_name) {
            this.club_enterprise_name = club_enterprise_name;
        }
    }

    /**
     * One welfare entry parsed from the star_welfare JSON. Every field is a String, so
     * reward_value stays text even when it holds a number, and any arithmetic on it needs a parse
     * first.
     */
    public static class StarWelfareBean implements Serializable {
        private String welfare_type;
        private String welfare_name;
        private String reward_name;
        private String reward_value;
        private String reward_desc;
        private String reward_type;


        public String getReward_desc() {
            return reward_desc;
        }

        public String getReward_name() {
            return reward_name;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getReward_value() {
            return reward_value;
        }

        public String getWelfare_name() {
            return welfare_name;
        }

        public String getWelfare_type() {
            return welfare_type;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }

        public void setWelfare_name(String welfare_name) {
            this.welfare_name = welfare_name;
        }

        public void setWelfare_type(String welfare_type) {
            this.welfare_type = welfare_type;
        }
    }
}
