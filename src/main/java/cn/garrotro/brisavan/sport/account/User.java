/*
 * Holds the signed-in member's profile as a plain mutable bean: identity and contact details, body
 * measurements, points and levels, balances, unread counts and account flags. Values arrive
 * through the setters and leave through the getters. saveUser writes every field except
 * reduce_weight_type to a SharedPreferencesUtil, using the field name as the key, and readUser
 * loads the same keys back. UserManager in this package drives both calls. A field added here
 * therefore needs matching lines in saveUser, readUser and toString. The class and both nested
 * beans implement Serializable, so whole instances can go through Java serialization.
 */
package cn.garrotro.brisavan.sport.account;

import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable{
/**
 * Session token. It is stored under the key "token", and UserManager.setToken updates both this
 * field and that key in one call.
 */
private String token;

    /**
     * Serializable holder for a single name string with a plain getter and setter. User itself
     * keeps no field of this type.
     */
    public static class ClubEnterpiseListBean implements Serializable{
        private String club_enterprise_name;
        public String getClub_enterprise_name() {
            return club_enterprise_name;
        }

        public void setClub_enterprise_name(String club_enterprise_name) {
            this.club_enterprise_name = club_enterprise_name;
        }
    }

    private String birth;
    private String headpic;
    private int education_levels;
    /**
     * Starts at 50 rather than 0, so getWeight returns 50 until setWeight or readUser assigns
     * another value. readUser passes this current value as the second argument of its read.
     */
    private double weight = 50;
    private int height;
    private int age;
    private long experience;
    private int stars;
    private long reg_time;
    /**
     * Account identifier. UserManager treats 0 or below as not logged in: iniMLoginInfo then calls
     * Logout, and Logout writes 0L under this key. saveLoginInfo also compares this value to
     * decide whether to carry is_new_user over from the cached User.
     */
    private long profile_id;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     * Outside the package only getExpire_score and setExpire_score reach it.
     */
    long expire_score;//到期清除积分
    private String nickname;
    private int health_score;
    private String account_name;
    private String email;
    private String id_card;

    private String level;

    private int ent_subsidy_balance;//单位补贴卡余额
    private String mobile;
    private String real_name;
    private int sex;
    private int profession;
    private long score;

    /**
     * Serializable bean of six strings that pairs a reward (name, type, value, description) with a
     * welfare name and type. It only stores and returns them.
     */
    public static class StarWelfareBean implements Serializable{
        private String reward_desc; //奖励描述
        private String reward_name; //奖励名称
        private String reward_type; //奖励类型

        private String reward_value; //奖励内容

        private String welfare_name;//福利名称

        private String welfare_type;//福利类型（内容）

        public String getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public String getReward_value() {
            return reward_value;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }

        public String getWelfare_name() {
            return welfare_name;
        }

        public void setWelfare_name(String welfare_name) {
            this.welfare_name = welfare_name;
        }

        public String getWelfare_type() {
            return welfare_type;
        }

        public void setWelfare_type(String welfare_type) {
            this.welfare_type = welfare_type;
        }
    }

    /**
     * Camel-case accessor for medical_insurance, which is declared further down and persisted
     * under the key "medical_insurance".
     */
    public int getMedicalInsurance() {
        return medical_insurance;
    }
    public void setMedicalInsurance(int medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public int getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(int wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    //钱包余额
    private int wallet_balance;

    private int member_level;

    /**
     * The accessor is camel case, but the field and the preference key are both level_name.
     * getRealName, getMaritalStatus and getEducationLevels split their names from their keys the
     * same way.
     */
    public String getLevelName() {
        return level_name;
    }

    public void setLevelName(String level_name) {
        this.level_name = level_name;
    }

    private String level_name;//会员等级名称
    private int medical_insurance;//医保情况
    private int marital_status;
    private int subsidy_balance;//补贴卡余额
    /**
     * Has no key in saveUser or readUser, so it survives only inside this object or its serialized
     * form. toString still prints it.
     */
    private int reduce_weight_type;


    private String enterprise_name; //所属单位

    private int enterprise_id; //所属单位 ID

    public int getIsCompleteEvaluation() {
        return isCompleteEvaluation;
    }

    public void setIsCompleteEvaluation(int isCompleteEvaluation) {
        this.isCompleteEvaluation = isCompleteEvaluation;
    }

    private int isCompleteEvaluation;//	是否已完成评估

    public int getIsBindWeChat() {
        return isBindWeChat;
    }

    private int isBindWeChat;//	是否绑定微信

    private int isSetPassword;//是否设置密码

    private int identifyStatus;//实名认证状态

    public void setIsBindWeChat(int isBindWeChat) {
        this.isBindWeChat = isBindWeChat;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }



    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    //服务券数量
    private int coupon_count;

    public int getExam_unread() {
        return exam_unread;
    }

    public void setExam_unread(int exam_unread) {
        this.exam_unread = exam_unread;
    }

    public int getReport_unread() {
        return report_unread;
    }

    public void setReport_unread(int report_unread) {
        this.report_unread = report_unread;
    }

    public int getBox_unrecieved() {
        return box_unrecieved;
    }

    public void setBox_unrecieved(int box_unrecieved) {
        this.box_unrecieved = box_unrecieved;
    }

    /**
     * Spelled box_unrecieved in the field, the accessors and the preference key alike. Renaming it
     * in only one place would make readUser miss the value saveUser wrote earlier.
     */
    private int box_unrecieved;    //未领取药盒数
    private int report_unread;    //未查看报告数
    private int exam_unread;    //药检未读报告数
    private int sign_flag; //每日签到提示
    /**
     * When UserManager.saveLoginInfo receives a User with the same profile_id as the cached one,
     * the incoming User inherits the cached value of this flag. A value of 1 is what writes the
     * per-account marker into the is_new_register_user store.
     */
    private int is_new_user; //是否新注册用户

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public int getEducationLevels() {
        return education_levels;
    }

    public void setEducationLevels(int education_levels) {
        this.education_levels = education_levels;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * 获取用户名称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置用户名称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 获取头像
     */
    public String getHeadpic() {
        return headpic;
    }

    /**
     * 设置头像
     */
    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取手机号码
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 设置手机号码
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 获取生日
     */
    public String getBirth() {
        return birth;
    }

    /**
     * 设置生日
     */
    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * 获取身高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置身高
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 获取体重
     */
    public double getWeight() {
        return weight;
    }

    /**
     * 设置体重
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * 获取用户信息ID
     */
    public long getProfile_id() {
        return profile_id;
    }

    /**
     * 设置用户信息ID
     */
    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getHealth_score() {
        return health_score;
    }

    public void setHealth_score(int health_score) {
        this.health_score = health_score;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    /**
     * 获取注册时间 戳
     */
    public long getReg_time() {
        return reg_time;
    }

    /**
     * 设置注册时间 戳
     */
    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    /**
     * 获取账号名称
     */
    public String getAccount_name() {
        return account_name;
    }

    /**
     * 设置账号名称
     */
    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    /**
     * 获取邮箱地址
     */
    public String getEmail() {
        return email;
    }

    /**
     * 设置邮箱地址
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 获取真实姓名
     */
    public String getRealName() {
        return real_name;
    }

    /**
     * 设置真实姓名
     */
    public void setRealName(String real_name) {
        this.real_name = real_name;
    }

    /**
     * 获取积分
     */
    public long getScore() {
        return score;
    }

    /**
     * 设置积分
     */
    public void setScore(long score) {
        this.score = score;
    }

    public int getProfession() {
        return profession;
    }

    public int getReduce_weight_type(){
        return reduce_weight_type;
    }

    public void setReduce_weight_type(int reduce_weight_type){
        this.reduce_weight_type=reduce_weight_type;
    }
    /**
     * 设置职业
     */
    public void setProfession(int profession) {
        this.profession = profession;
    }

    public int getMaritalStatus() {
        return marital_status;
    }

    public void setMaritalStatus(int marital_status) {
        this.marital_status = marital_status;
    }


    public long getExpire_score() {
        return expire_score;
    }

    public void setExpire_score(long expire_score) {
        this.expire_score = expire_score;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public int getSign_flag() {
        return sign_flag;
    }

    public void setSign_flag(int sign_flag) {
        this.sign_flag = sign_flag;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getEnt_subsidy_balance() {
        return ent_subsidy_balance;
    }

    public void setEnt_subsidy_balance(int new_value) {
        this.ent_subsidy_balance = new_value;
    }

    public int getSubsidy_balance() {
        return subsidy_balance;
    }

    public void setSubsidy_balance(int subsidy_balance) {
        this.subsidy_balance = subsidy_balance;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }


    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getId_card() {
        return id_card;
    }


    /**
     * Lists every field of User in a fixed order. String fields are wrapped in single quotes,
     * except enterprise_name and id_card, which are printed bare. The nested beans do not appear.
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
                '}';
    }

    /**
     * 保存用户对象
     */
    public void saveUser(SharedPreferencesUtil prefs){
        // A null prefs turns the whole method into a no-op, without writing anything or raising an
        // error.
        if(prefs!=null){
            // Each key is the field's own name. The save overload is picked by the field's Java
            // type (String, long, int or double), so readUser must use the same key with a field
            // of the same type to get the value back.
            prefs.save("token",token);
            prefs.save("profile_id",profile_id);
            prefs.save("account_name",account_name);
            prefs.save("nickname",nickname);
            prefs.save("real_name",real_name);
            prefs.save("mobile",mobile);
            prefs.save("email",email);
            prefs.save("headpic",headpic);
            prefs.save("sex",sex);
            prefs.save("medical_insurance",medical_insurance);
            prefs.save("profession",profession);
            prefs.save("education_levels",education_levels);
            prefs.save("marital_status",marital_status);
            prefs.save("age",age);
            prefs.save("birth",birth);
            prefs.save("height",height);
            // weight is the only double field, so it is the only call here that goes through the
            // double overload of save.
            prefs.save("weight",weight);

            prefs.save("level",level);
            prefs.save("level_name",level_name);

            prefs.save("score",score);
            prefs.save("expire_score",expire_score);
            prefs.save("experience",experience);
            prefs.save("sign_flag",sign_flag);
            prefs.save("is_new_user",is_new_user);
            prefs.save("health_score",health_score);
            prefs.save("stars",stars);
            prefs.save("member_level",member_level);
            prefs.save("reg_time",reg_time);
            prefs.save("ent_subsidy_balance",ent_subsidy_balance);
            prefs.save("subsidy_balance",subsidy_balance);
            prefs.save("enterprise_name",enterprise_name);
            prefs.save("enterprise_id",enterprise_id);
            prefs.save("id_card",id_card);

            prefs.save("box_unrecieved",box_unrecieved);
            prefs.save("report_unread",report_unread);
            prefs.save("exam_unread",exam_unread);
            prefs.save("coupon_count",coupon_count);
            prefs.save("isCompleteEvaluation",isCompleteEvaluation);
            prefs.save("isBindWeChat",isBindWeChat);
            prefs.save("isSetPassword",isSetPassword);
            prefs.save("wallet_balance",wallet_balance);

            prefs.save("identifyStatus",identifyStatus);

        }
    }

    /**
     * Mirrors saveUser key for key. Each call passes the key and the field's current value to
     * prefs.read and assigns the result back to the field. On a fresh User those current values
     * are the initial ones, for example 50 for weight and 0 for profile_id.
     */
    public void readUser(SharedPreferencesUtil prefs){
        // A null prefs leaves every field unchanged.
        if(prefs!=null){
            // The order of these reads does not matter, because each one touches only its own
            // field. What must match saveUser is the key string and the field type.
            token=prefs.read("token",token);
            profile_id = prefs.read("profile_id", profile_id);
            account_name = prefs.read("account_name", account_name);
            nickname = prefs.read("nickname", nickname);
            real_name = prefs.read("real_name", real_name);
            mobile = prefs.read("mobile", mobile);
            email = prefs.read("email", email);
            headpic = prefs.read("headpic", headpic);
            sex = prefs.read("sex", sex);
            medical_insurance = prefs.read("medical_insurance", medical_insurance);
            profession = prefs.read("profession", profession);
            education_levels = prefs.read("education_levels", education_levels);
            marital_status = prefs.read("marital_status", marital_status);
            age = prefs.read("age", age);
            birth = prefs.read("birth", birth);
            height = prefs.read("height", height);
            // The double overload of read is used because weight is declared double. Changing the
            // field's type would switch the overload that handles this key.
            weight = prefs.read("weight", weight);

            level = prefs.read("level",level);
            level_name = prefs.read("level_name",level_name);

            score = prefs.read("score", score);
            expire_score = prefs.read("expire_score", expire_score);
            experience = prefs.read("experience", experience);
            sign_flag = prefs.read("sign_flag", sign_flag);
            is_new_user = prefs.read("is_new_user",is_new_user);
            health_score = prefs.read("health_score", health_score);
            stars = prefs.read("stars", stars);
            member_level = prefs.read("member_level", member_level);
            reg_time = prefs.read("reg_time", reg_time);
            ent_subsidy_balance = prefs.read("ent_subsidy_balance", ent_subsidy_balance);
            subsidy_balance = prefs.read("subsidy_balance", subsidy_balance);
            enterprise_name =prefs.read("enterprise_name", enterprise_name);
            enterprise_id = prefs.read("enterprise_id", enterprise_id);
            id_card = prefs.read("id_card", id_card);

            box_unrecieved = prefs.read("box_unrecieved", box_unrecieved);
            report_unread = prefs.read("report_unread",report_unread);
            exam_unread = prefs.read("exam_unread", exam_unread);
            coupon_count = prefs.read("coupon_count", coupon_count);
            isCompleteEvaluation = prefs.read("isCompleteEvaluation",isCompleteEvaluation);

            isBindWeChat = prefs.read("isBindWeChat",isBindWeChat);
            isSetPassword = prefs.read("isSetPassword",isSetPassword);
            wallet_balance = prefs.read("wallet_balance",wallet_balance);
            identifyStatus = prefs.read("identifyStatus",identifyStatus);

        }
    }
}
