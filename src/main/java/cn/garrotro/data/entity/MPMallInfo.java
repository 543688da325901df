/*
 * Holds one commodity's detail record: names, prices, points, stock, flags and image paths, a
 * seckill block in SeckillDataBean, a set block in SetDataBean whose CommodityDataBean items list
 * the set members, and ServiceExplainBean entries for service promises. Field names repeat the
 * keys of the sample record above and the nested beans mirror its nested objects, so a renamed
 * field no longer lines up with that record. Every getter returns the stored value unchanged and
 * every setter stores its argument without checks; nothing computes or validates one field from
 * another.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 商品详情实体类
 */

public class MPMallInfo {

    /**
     * brand_id : 13
     * brand_name : 魅族
     * commodity_image : ["/Uploads/Upload/20161102/154757/1478073176825.png","/Uploads/Upload/20161102/154758/1478073177806.png","/Uploads/Upload/20161102/154758/1478073176229.png","/Uploads/Upload/20161102/154757/1478073176678.png","/Uploads/Upload/20161102/154757/1478073176248.png"]
     * commodity_name : 魅族魅蓝5
     * commodity_sn : SP000480
     * commodity_subtitle :
     * commodity_type : 3
     * deduction : 12
     * details :
     * express_price : 0
     * is_buy : 0
     * is_favorite : 0
     * is_hot : 0
     * is_invoice : 0
     * is_novice_enjoy : 0
     * is_purchase : 0
     * is_seckill : 0
     * is_set : 0
     * jump_type : 0
     * jump_url :
     * key_words :
     * kinds_name : 魅族
     * kinds_sn : 10
     * market_price : 1499
     * pay_point : 0
     * pay_way : 1
     * points : 0
     * promotion : 11
     * rule_id : 1001
     * sale_count : 32
     * sale_price : 1399
     * seckill_data : {"current_time":0,"is_sack":0,"kill_point":0,"kill_price":0,"sale_count":0,"seckill_end_time":0,"seckill_id":0,"seckill_start_time":0,"stock":0}
     * send_method : 2
     * service_explain : [{"service_describe":"正品保证，假一赔十","service_id":1,"service_name":"达到多功能科技"},{"service_describe":"特约维修商解决用户使用问题","service_id":2,"service_name":"专业维修"},{"service_describe":"1-10天无理由退换","service_id":3,"service_name":"七天无理由退换"},{"service_describe":"","service_id":4,"service_name":"特约维修"},{"service_describe":"","service_id":5,"service_name":"上门取件"},{"service_describe":"","service_id":6,"service_name":"全国联保"}]
     * set_data : {"commodity_count":2,"commodity_data":[{"commodity_image":"/Uploads/Upload/20161102/154757/1478073176678.png","commodity_name":"魅族m5 note 极光版 4G+32G","commodity_sn":"SP000480"},{"commodity_image":"/Uploads/Upload/20161102/154758/1478073177602.png","commodity_name":"魅族m3 native 复古版 16G","commodity_sn":"SP000447"}]}
     * sort : 1
     * status : 1
     * stock : 1000
     * subsidy_money : 0
     * use_rule :
     */

    private String commodity_name;
    /**
     * The sample record shows an empty subtitle, so this can hold an empty string as well as null.
     */
    private String commodity_subtitle;
    private String details;            //商品详情的H5页面
    private String introduction;       //商品简介的H5页面
    /**
     * Prices are whole ints and no method here relates them; in the sample market_price 1499 is
     * 100 above sale_price 1399.
     */
    private int market_price;
    private int sale_price;
    private int deduction;      //抵扣积分
    /**
     * Text code for this commodity; in the sample the first entry of set_data carries the same
     * code.
     */
    private String commodity_sn;
    private int express_price;  //快递费
    /**
     * An int flag rather than a boolean; in the sample it is 0 while set_data still lists two
     * items, and nothing here ties the flag to that block.
     */
    private int is_set;
    /**
     * Held as an int like the other money fields; 0 in the sample.
     */
    private int subsidy_money;
    private int rule_id;  //活动规则ID
    /**
     * jump_type and jump_url are stored side by side with no link between them; the sample has 0
     * and an empty string.
     */
    private int jump_type;
    private String jump_url;
    private int points;        //订单积分
    private int sale_count;         //销量
    /**
     * brand_id and brand_name form an id-and-label pair, as do kinds_sn and kinds_name further
     * down.
     */
    private int brand_id;
    private String brand_name;
    /**
     * A single string, not a list; the sample leaves it empty.
     */
    private String key_words;
    private List<String> commodity_image;   //商品图片的url
    /**
     * Yes/no values such as is_favorite and is_hot are kept as ints, not booleans, so callers
     * compare against numbers; every is_ field is 0 in the sample.
     */
    private int is_favorite;
    private int is_hot;
    private String unit;        //计量单位
    private int pay_way;        //付款方式 1-现金支付 2-积分支付
    private SeckillDataBean seckill_data;       //秒杀数据
    private int stock;  //商品库存
    /**
     * Null until setSet_data is called; the sample fills it with a count and two member items.
     */
    private SetDataBean set_data;
    /**
     * is_purchase, pay_point, status and is_buy are plain ints; in the sample status is 1 and the
     * others are 0.
     */
    private int is_purchase;
    private int pay_point;
    private int status;
    private int is_buy;
    private int commodity_type;  //商品类型  1-积分 2-现金 3-满减
    /**
     * An int code, 2 in the sample; the class gives it no meaning of its own.
     */
    private int send_method;
    private int is_novice_enjoy;    //该商品是否属于新手专享商品
    private int promotion;      //满赠活动中的赠送积分
    private String small_image;  //商品缩略图片
    /**
     * Kept apart from seckill_data; in the sample this is 0 and every seckill_data field is also
     * 0.
     */
    private int is_seckill;
    /**
     * seller, like unit, introduction and small_image, has no key in the sample record above, so
     * it stays null unless set.
     */
    private String seller;
    private String use_rule;       //使用规则
    /**
     * Null until set; the sample holds six entries, some with an empty service_describe.
     */
    private List<ServiceExplainBean> service_explain;
    private int is_invoice;     //是否可以开发票
    private String kinds_name;
    /**
     * Held as a String even though the sample shows a number for it, while brand_id and sort are
     * ints.
     */
    private String kinds_sn;
    private int sort;

    /**
     * The seckill block: three times held as long, and the points, price, count, id and stock as
     * ints; the sample has every value at 0.
     */
    public static class SeckillDataBean {
        /**
         * current_time : 0
         * is_sack : 0
         * kill_point : 0
         * kill_price : 0
         * sale_count : 0
         * seckill_end_time : 0
         * seckill_id : 0
         * seckill_start_time : 0
         * stock : 0
         */

        private long current_time;
        private int is_sack;  //是否抢购过  0-否  1-是  (秒杀商品需要判断)
        private int kill_point;   //秒杀所用积分
        private int kill_price;    //秒杀商品转换为人民币的价格
        private int sale_count;    //全部销量
        /**
         * Start and end times, like current_time, are longs; no method here compares them with
         * current_time.
         */
        private long seckill_end_time;
        private int seckill_id; //秒杀ID
        private long seckill_start_time;
        private int stock;  //秒杀商品库存

        public long getCurrent_time() {
            return current_time;
        }

        public int getIs_sack() {
            return is_sack;
        }

        public int getKill_point() {
            return kill_point;
        }

        public int getKill_price() {
            return kill_price;
        }

        public int getSale_count() {
            return sale_count;
        }

        public long getSeckill_end_time() {
            return seckill_end_time;
        }

        public int getSeckill_id() {
            return seckill_id;
        }

        public long getSeckill_start_time() {
            return seckill_start_time;
        }

        public int getStock() {
            return stock;
        }

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        public void setIs_sack(int is_sack) {
            this.is_sack = is_sack;
        }

        public void setKill_point(int kill_point) {
            this.kill_point = kill_point;
        }

        public void setKill_price(int kill_price) {
            this.kill_price = kill_price;
        }

        public void setSale_count(int sale_count) {
            this.sale_count = sale_count;
        }

        public void setSeckill_end_time(long seckill_end_time) {
            this.seckill_end_time = seckill_end_time;
        }

        public void setSeckill_id(int seckill_id) {
            this.seckill_id = seckill_id;
        }

        public void setSeckill_start_time(long seckill_start_time) {
            this.seckill_start_time = seckill_start_time;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * commodity_count and commodity_data are stored separately and nothing keeps the count equal
     * to the list size; in the sample both are 2.
     */
    public static class SetDataBean {
        /**
         * commodity_count : 2
         * commodity_data : [{"commodity_image":"/Uploads/Upload/20161102/154757/1478073176678.png","commodity_name":"魅族m5 note 极光版 4G+32G","commodity_sn":"SP000480"},{"commodity_image":"/Uploads/Upload/20161102/154758/1478073177602.png","commodity_name":"魅族m3 native 复古版 16G","commodity_sn":"SP000447"}]
         */

        private int commodity_count;
        /**
         * Null until set; getCommodity_data returns the stored list itself.
         */
        private List<CommodityDataBean> commodity_data;

        public int getCommodity_count() {
            return commodity_count;
        }

        public List<CommodityDataBean> getCommodity_data() {
            return commodity_data;
        }

        public void setCommodity_count(int commodity_count) {
            this.commodity_count = commodity_count;
        }

        public void setCommodity_data(List<CommodityDataBean> commodity_data) {
            this.commodity_data = commodity_data;
        }

        /**
         * One member of a set: an image path, a name and a code; in the sample the image value is
         * a path starting with a slash rather than a full URL.
         */
        public static class CommodityDataBean {
            /**
             * commodity_image : /Uploads/Upload/20161102/154757/1478073176678.png
             * commodity_name : 魅族m5 note 极光版 4G+32G
             * commodity_sn : SP000480
             */

            private String commodity_image;
            private String commodity_name;
            private String commodity_sn;

            public String getCommodity_image() {
                return commodity_image;
            }

            public String getCommodity_name() {
                return commodity_name;
            }

            public String getCommodity_sn() {
                return commodity_sn;
            }

            public void setCommodity_image(String commodity_image) {
                this.commodity_image = commodity_image;
            }

            public void setCommodity_name(String commodity_name) {
                this.commodity_name = commodity_name;
            }

            public void setCommodity_sn(String commodity_sn) {
                this.commodity_sn = commodity_sn;
            }
        }
    }

    /**
     * One service promise with an int id, a name and a description; the description can be an
     * empty string, as in several sample entries.
     */
    public static class ServiceExplainBean {
        /**
         * service_describe : 正品保证，假一赔十
         * service_id : 1
         * service_name : 达到多功能科技
         */

        private String service_describe;
        /**
         * The sample ids run 1 to 6 in list order, but nothing here sorts or checks them.
         */
        private int service_id;
        private String service_name;

        public String getService_describe() {
            return service_describe;
        }

        public int getService_id() {
            return service_id;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_describe(String service_describe) {
            this.service_describe = service_describe;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }
    }

    /**
     * Getters start here; each returns its field as stored, so an absent int reads 0 and an absent
     * String, list or nested bean reads null.
     */
    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_subtitle() {
        return commodity_subtitle;
    }

    public String getDetails() {
        return details;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMarket_price() {
        return market_price;
    }

    public int getSale_price() {
        return sale_price;
    }

    public int getDeduction() {
        return deduction;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public int getExpress_price() {
        return express_price;
    }

    public int getIs_set() {
        return is_set;
    }

    public int getSubsidy_money() {
        return subsidy_money;
    }

    public int getRule_id() {
        return rule_id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getPoints() {
        return points;
    }

    public int getSale_count() {
        return sale_count;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getKey_words() {
        return key_words;
    }

    /**
     * Returns the stored list object, so changes made through it show up in this bean; it is null
     * when no images were set.
     */
    public List<String> getCommodity_image() {
        return commodity_image;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public String getUnit() {
        return unit;
    }

    public int getPay_way() {
        return pay_way;
    }

    /**
     * May be null when no seckill block was set, so its fields are only reachable after a null
     * check.
     */
    public SeckillDataBean getSeckill_data() {
        return seckill_data;
    }

    public int getStock() {
        return stock;
    }

    public SetDataBean getSet_data() {
        return set_data;
    }

    public int getIs_purchase() {
        return is_purchase;
    }

    public int getPay_point() {
        return pay_point;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getCommodity_type() {
        return commodity_type;
    }

    public int getSend_method() {
        return send_method;
    }

    public int getIs_novice_enjoy() {
        return is_novice_enjoy;
    }

    public int getPromotion() {
        return promotion;
    }

    public String getSmall_image() {
        return small_image;
    }

    public int getIs_seckill() {
        return is_seckill;
    }

    public String getSeller() {
        return seller;
    }

    public String getUse_rule() {
        return use_rule;
    }

    /**
     * Returns the stored service list, or null if none was set.
     */
    public List<ServiceExplainBean> getService_explain() {
        return service_explain;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public String getKinds_name() {
        return kinds_name;
    }

    public String getKinds_sn() {
        return kinds_sn;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Setters follow, ordered by name rather than by field order; each stores its argument as
     * given, so a negative price or stock is accepted.
     */
    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * Keeps the caller's list object rather than a copy.
     */
    public void setCommodity_image(List<String> commodity_image) {
        this.commodity_image = commodity_image;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setCommodity_subtitle(String commodity_subtitle) {
        this.commodity_subtitle = commodity_subtitle;
    }

    public void setCommodity_type(int commodity_type) {
        this.commodity_type = commodity_type;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setExpress_price(int express_price) {
        this.express_price = express_price;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public void setIs_novice_enjoy(int is_novice_enjoy) {
        this.is_novice_enjoy = is_novice_enjoy;
    }

    public void setIs_purchase(int is_purchase) {
        this.is_purchase = is_purchase;
    }

    public void setIs_seckill(int is_seckill) {
        this.is_seckill = is_seckill;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public void setKinds_name(String kinds_name) {
        this.kinds_name = kinds_name;
    }

    public void setKinds_sn(String kinds_sn) {
        this.kinds_sn = kinds_sn;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public void setPay_point(int pay_point) {
        this.pay_point = pay_point;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    /**
     * Sets the overall sale count; SeckillDataBean keeps its own sale_count, which this does not
     * update.
     */
    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    /**
     * Replaces the seckill block object; passing null makes getSeckill_data return null.
     */
    public void setSeckill_data(SeckillDataBean seckill_data) {
        this.seckill_data = seckill_data;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSend_method(int send_method) {
        this.send_method = send_method;
    }

    /**
     * Stores the caller's list as is; later changes to that list show through getService_explain.
     */
    public void setService_explain(List<ServiceExplainBean> service_explain) {
        this.service_explain = service_explain;
    }

    /**
     * Replaces the whole set block; passing null clears it.
     */
    public void setSet_data(SetDataBean set_data) {
        this.set_data = set_data;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets the overall stock; the seckill block has its own stock field that this does not touch.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubsidy_money(int subsidy_money) {
        this.subsidy_money = subsidy_money;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUse_rule(String use_rule) {
        this.use_rule = use_rule;
    }
}
