/*
 * Holds a list of product records and each record's many attributes as plain mutable data, with no
 * logic beyond getters, setters and text formatting. The outer ValueHRecommendGoodsEntity wraps
 * one list of nested DataEntity objects. Callers fill them through the setters and read them
 * through the getters. Both types implement Serializable, so a whole instance, list and records
 * together, can be written as one object graph, provided every element and every value placed in
 * an Object-typed field is itself serializable. The outer toString hands off to the list, which
 * calls each record's toString, giving one nested text dump. No call order is required, and any
 * field never set keeps its Java default.
 */
package cn.garrotro.domain.model.today;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes the serialization identity from the class
 * structure. Adding, removing or retyping a field here or in DataEntity changes that identity, and
 * bytes written before the change will no longer deserialize. equals and hashCode are not
 * overridden, so two instances compare equal only when they are the same object.
 */
public class ValueHRecommendGoodsEntity implements Serializable {

    /**
     * Null until setData is called, and toString then prints data=null. The declared type is the
     * List interface, which does not itself extend Serializable. The concrete list assigned must
     * be serializable, as ArrayList is, or writing this object throws NotSerializableException.
     */
    private List<DataEntity> data;

    /**
     * Returns the stored reference itself rather than a copy, so adding or removing elements
     * through the result changes this entity's contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, with no copy and no null check. Later changes the
     * caller makes to that list show through getData and toString. Passing null returns the field
     * to its initial state.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses the list's own toString. For a standard list, an empty ArrayList gives
        // ValueHRecommendGoodsEntity{data=[]}, and one element gives
        // ValueHRecommendGoodsEntity{data=[DataEntity{commoditySn=...}]}.
        return "ValueHRecommendGoodsEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so it carries no hidden reference to an outer instance. Records can be built,
     * stored or serialized alone, and serializing one does not pull in a wrapper. It must stay
     * Serializable because the outer class serializes its list of these.
     */
    public static class DataEntity implements Serializable {

        /**
         * String fields start as null. toString wraps them in single quotes, so an unset
         * commoditySn prints as commoditySn='null'.
         */
        private String commoditySn;
        private String commodityName;
        /**
         * Price and count fields are int, so they hold whole numbers only, up to 2147483647, and
         * default to 0. A record whose price was never set cannot be told apart from one set to 0,
         * and no setter checks sign or range.
         */
        private int marketPrice;
        private int saleCount;
        /**
         * Fields typed Object accept any value. toString prints them through their own toString
         * without quotes, and for serialization whatever is stored must itself be Serializable.
         * Code reading them through the getters has to check the runtime type before casting.
         */
        private Object unit;
        private String keyWords;
        private String introduction;
        private String details;
        private String useRule;
        private String kindsSn;
        private String seller;
        private String commodityImage;
        /**
         * status and commodityType are plain ints. This class attaches no meaning to particular
         * values and accepts any int.
         */
        private int status;
        private int commodityType;
        /**
         * createAt and updateAt are long and default to 0. Nothing here converts them or keeps
         * updateAt at or after createAt.
         */
        private long createAt;
        private long updateAt;
        /**
         * stock and stockLimit are independent. Nothing here keeps one within the other, and
         * either may be set negative.
         */
        private int stock;
        private int stockLimit;
        private int brandId;
        private String brandName;
        private String kindsName;
        private int points;
        private int expressPrice;
        private int salePrice;
        private int costPrice;
        private int payPoint;
        /**
         * isHot and isUp are ints rather than booleans, so any int is accepted and stored
         * unchanged, not only 0 and 1. The same holds for isInvoice, isTicket and ifhide.
         */
        private int isHot;
        private int isUp;
        private int payClinic;
        private int appid;
        private Object plat;
        private Object pn;
        private Object ruleId;
        private int sort;
        private int isInvoice;
        private int promotion;
        /**
         * Unlike isHot or isInvoice, isContainSku is Object, so it defaults to null rather than 0
         * and may hold any type.
         */
        private Object isContainSku;
        /**
         * jumpUrl and jumpType are held independently, and this class never checks one against the
         * other.
         */
        private String jumpUrl;
        private int jumpType;
        private Object payWay;
        private int isTicket;
        private int sendMethod;
        private String smallImage;
        private String commoditySubtitle;
        private String insuranceCode;
        private Object batchId;
        private Object maxQty;
        private Object registDays;
        /**
         * serviceIds (String) and serviceId (int) are stored separately. Nothing ties them
         * together, so setting one leaves the other unchanged.
         */
        private String serviceIds;
        private int serviceId;
        private Object serviceCode;
        private int hhProductType;
        private String sku;
        private String ufCode;
        private String commodityVideo;
        private int videoSort;
        private String videoPostersFigure;
        private int ifhide;
        /**
         * commodityImageList is Object, not a List, while commodityImage and smallImage are
         * Strings. No code here derives one of these from the others.
         */
        private Object commodityImageList;
        private int missionPlanId;
        private String missionPlanName;
        private int healthServiceType;
        private int healthServiceDayNo;
        private int healthServiceCampId;
        /**
         * Last declared field, and toString ends with it. A field added later needs its own entry
         * in toString or it will be missing from the dump.
         */
        private int thirdCategoryCode;

        /**
         * The getters and setters below are ordered alphabetically rather than by field, while
         * toString follows declaration order. Each one reads or writes only its own field, with no
         * side effects.
         */
        public int getAppid() {
            return appid;
        }

        public Object getBatchId() {
            return batchId;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCommodityImage() {
            return commodityImage;
        }

        public Object getCommodityImageList() {
            return commodityImageList;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommoditySn() {
            return commoditySn;
        }

        public String getCommoditySubtitle() {
            return commoditySubtitle;
        }

        public int getCommodityType() {
            return commodityType;
        }

        public String getCommodityVideo() {
            return commodityVideo;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public long getCreateAt() {
            return createAt;
        }

        public String getDetails() {
            return details;
        }

        public int getExpressPrice() {
            return expressPrice;
        }

        public int getHealthServiceCampId() {
            return healthServiceCampId;
        }

        public int getHealthServiceDayNo() {
            return healthServiceDayNo;
        }

        public int getHealthServiceType() {
            return healthServiceType;
        }

        public int getHhProductType() {
            return hhProductType;
        }

        public int getIfhide() {
            return ifhide;
        }

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public String getIntroduction() {
            return introduction;
        }

        public Object getIsContainSku() {
            return isContainSku;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public int getIsTicket() {
            return isTicket;
        }

        public int getIsUp() {
            return isUp;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public String getKindsName() {
            return kindsName;
        }

        public String getKindsSn() {
            return kindsSn;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public Object getMaxQty() {
            return maxQty;
        }

        public int getMissionPlanId() {
            return missionPlanId;
        }

        public String getMissionPlanName() {
            return missionPlanName;
        }

        public int getPayClinic() {
            return payClinic;
        }

        public int getPayPoint() {
            return payPoint;
        }

        public Object getPayWay() {
            return payWay;
        }

        public Object getPlat() {
            return plat;
        }

        public Object getPn() {
            return pn;
        }

        public int getPoints() {
            return points;
        }

        public int getPromotion() {
            return promotion;
        }

        public Object getRegistDays() {
            return registDays;
        }

        public Object getRuleId() {
            return ruleId;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public String getSeller() {
            return seller;
        }

        public int getSendMethod() {
            return sendMethod;
        }

        public Object getServiceCode() {
            return serviceCode;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceIds() {
            return serviceIds;
        }

        public String getSku() {
            return sku;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getStock() {
            return stock;
        }

        public int getStockLimit() {
            return stockLimit;
        }

        public int getThirdCategoryCode() {
            return thirdCategoryCode;
        }

        public String getUfCode() {
            return ufCode;
        }

        public Object getUnit() {
            return unit;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public String getUseRule() {
            return useRule;
        }

        public String getVideoPostersFigure() {
            return videoPostersFigure;
        }

        public int getVideoSort() {
            return videoSort;
        }

        /**
         * Setters assign the argument as given, with no validation, conversion or null check, so
         * the record holds whatever the caller supplies.
         */
        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setBatchId(Object batchId) {
            this.batchId = batchId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCommodityImage(String commodityImage) {
            this.commodityImage = commodityImage;
        }

        /**
         * Stores the reference as is, so a mutable object passed here stays shared with the
         * caller.
         */
        public void setCommodityImageList(Object commodityImageList) {
            this.commodityImageList = commodityImageList;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public void setCommoditySn(String commoditySn) {
            this.commoditySn = commoditySn;
        }

        public void setCommoditySubtitle(String commoditySubtitle) {
            this.commoditySubtitle = commoditySubtitle;
        }

        public void setCommodityType(int commodityType) {
            this.commodityType = commodityType;
        }

        public void setCommodityVideo(String commodityVideo) {
            this.commodityVideo = commodityVideo;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setExpressPrice(int expressPrice) {
            this.expressPrice = expressPrice;
        }

        public void setHealthServiceCampId(int healthServiceCampId) {
            this.healthServiceCampId = healthServiceCampId;
        }

        public void setHealthServiceDayNo(int healthServiceDayNo) {
            this.healthServiceDayNo = healthServiceDayNo;
        }

        public void setHealthServiceType(int healthServiceType) {
            this.healthServiceType = healthServiceType;
        }

        public void setHhProductType(int hhProductType) {
            this.hhProductType = hhProductType;
        }

        public void setIfhide(int ifhide) {
            this.ifhide = ifhide;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsContainSku(Object isContainSku) {
            this.isContainSku = isContainSku;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public void setIsTicket(int isTicket) {
            this.isTicket = isTicket;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public void setKindsName(String kindsName) {
            this.kindsName = kindsName;
        }

        public void setKindsSn(String kindsSn) {
            this.kindsSn = kindsSn;
        }

        /**
         * Accepts any int, including negatives. Nothing compares marketPrice with salePrice or
         * costPrice.
         */
        public void setMarketPrice(int marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setMaxQty(Object maxQty) {
            this.maxQty = maxQty;
        }

        public void setMissionPlanId(int missionPlanId) {
            this.missionPlanId = missionPlanId;
        }

        public void setMissionPlanName(String missionPlanName) {
            this.missionPlanName = missionPlanName;
        }

        public void setPayClinic(int payClinic) {
            this.payClinic = payClinic;
        }

        public void setPayPoint(int payPoint) {
            this.payPoint = payPoint;
        }

        public void setPayWay(Object payWay) {
            this.payWay = payWay;
        }

        public void setPlat(Object plat) {
            this.plat = plat;
        }

        public void setPn(Object pn) {
            this.pn = pn;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public void setRegistDays(Object registDays) {
            this.registDays = registDays;
        }

        public void setRuleId(Object ruleId) {
            this.ruleId = ruleId;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public void setSendMethod(int sendMethod) {
            this.sendMethod = sendMethod;
        }

        public void setServiceCode(Object serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceIds(String serviceIds) {
            this.serviceIds = serviceIds;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Does not compare against stockLimit or clamp negatives. For example, setStock(-5) stores
         * -5.
         */
        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setStockLimit(int stockLimit) {
            this.stockLimit = stockLimit;
        }

        public void setThirdCategoryCode(int thirdCategoryCode) {
            this.thirdCategoryCode = thirdCategoryCode;
        }

        public void setUfCode(String ufCode) {
            this.ufCode = ufCode;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        /**
         * Independent of setCreateAt, so calling one never changes the other.
         */
        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        public void setVideoPostersFigure(String videoPostersFigure) {
            this.videoPostersFigure = videoPostersFigure;
        }

        public void setVideoSort(int videoSort) {
            this.videoSort = videoSort;
        }

        @Override
        public String toString() {
            // Lists fields in declaration order, quoting String fields in single quotes and
            // leaving ints, longs and Object fields bare. A record with only commodityName set to
            // Tea begins DataEntity{commoditySn='null', commodityName='Tea', marketPrice=0,
            // saleCount=0, unit=null. Text in fields such as details is inserted verbatim, so a
            // value containing quotes or braces makes the output hard to parse back.
            return "DataEntity{" +
                    "commoditySn='" + commoditySn + '\'' +
                    ", commodityName='" + commodityName + '\'' +
                    ", marketPrice=" + marketPrice +
                    ", saleCount=" + saleCount +
                    ", unit=" + unit +
                    ", keyWords='" + keyWords + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", details='" + details + '\'' +
                    ", useRule='" + useRule + '\'' +
                    ", kindsSn='" + kindsSn + '\'' +
                    ", seller='" + seller + '\'' +
                    ", commodityImage='" + commodityImage + '\'' +
                    ", status=" + status +
                    ", commodityType=" + commodityType +
                    ", createAt=" + createAt +
                    ", updateAt=" + updateAt +
                    ", stock=" + stock +
                    ", stockLimit=" + stockLimit +
                    ", brandId=" + brandId +
                    ", brandName='" + brandName + '\'' +
                    ", kindsName='" + kindsName + '\'' +
                    ", points=" + points +
                    ", expressPrice=" + expressPrice +
                    ", salePrice=" + salePrice +
                    ", costPrice=" + costPrice +
                    ", payPoint=" + payPoint +
                    ", isHot=" + isHot +
                    ", isUp=" + isUp +
                    ", payClinic=" + payClinic +
                    ", appid=" + appid +
                    ", plat=" + plat +
                    ", pn=" + pn +
                    ", ruleId=" + ruleId +
                    ", sort=" + sort +
                    ", isInvoice=" + isInvoice +
                    ", promotion=" + promotion +
                    ", isContainSku=" + isContainSku +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", jumpType=" + jumpType +
                    ", payWay=" + payWay +
                    ", isTicket=" + isTicket +
                    ", sendMethod=" + sendMethod +
                    ", smallImage='" + smallImage + '\'' +
                    ", commoditySubtitle='" + commoditySubtitle + '\'' +
                    ", insuranceCode='" + insuranceCode + '\'' +
                    ", batchId=" + batchId +
                    ", maxQty=" + maxQty +
                    ", registDays=" + registDays +
                    ", serviceIds='" + serviceIds + '\'' +
                    ", serviceId=" + serviceId +
                    ", serviceCode=" + serviceCode +
                    ", hhProductType=" + hhProductType +
                    ", sku='" + sku + '\'' +
                    ", ufCode='" + ufCode + '\'' +
                    ", commodityVideo='" + commodityVideo + '\'' +
                    ", videoSort=" + videoSort +
                    ", videoPostersFigure='" + videoPostersFigure + '\'' +
                    ", ifhide=" + ifhide +
                    ", commodityImageList=" + commodityImageList +
                    ", missionPlanId=" + missionPlanId +
                    ", missionPlanName='" + missionPlanName + '\'' +
                    ", healthServiceType=" + healthServiceType +
                    ", healthServiceDayNo=" + healthServiceDayNo +
                    ", healthServiceCampId=" + healthServiceCampId +
                    ", thirdCategoryCode=" + thirdCategoryCode +
                    '}';
        }
    }
}
