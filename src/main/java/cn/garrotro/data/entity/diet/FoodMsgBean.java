/*
 * Holds one food's descriptive and nutritional data as a tree of plain Serializable value objects.
 * The outer bean carries text fields and links to nested beans for carbohydrate, protein and fat,
 * a grouped nutrient table, and a list of crowd entries. No method computes or checks anything:
 * every getter returns the stored reference and every setter overwrites it, so fields stay null
 * (or 0.0 for doubles) until set. The nested beans are static, so they hold no hidden reference to
 * an outer instance and can be built and serialized on their own.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field here or in a nested bean makes previously serialized copies fail to deserialize
 * with InvalidClassException.
 */
public class FoodMsgBean implements Serializable{

    /**
     * Java serialization of this object walks every non-null field, so each nested type must
     * itself implement Serializable, as all of them below do; otherwise writing throws
     * NotSerializableException.
     */
    private CarbohydrateBean carbohydrate;
    private String foodEffect;
    private String foodNameJson;
    private String foodTags;
    private String imageUrl;
    /**
     * Numeric-looking values here are kept as text, so any arithmetic needs parsing first; for
     * example Double.parseDouble("52.0") gives 52.0, while a null or non-numeric value throws.
     */
    private String kilocaloriePer100g;
    private String myRecommend;
    private NutritionListBean nutritionList;
    private ProteinBean protein;
    private String units;
    private FatBean fat;
    /**
     * The List object is serialized too, so the list assigned must be a serializable
     * implementation such as ArrayList; getCrowdTaboos hands back this same list, so changes a
     * caller makes show up in the bean.
     */
    private List<CrowdTaboosBean> crowdTaboos;

    public CarbohydrateBean getCarbohydrate() {
        return carbohydrate;
    }

    public List<CrowdTaboosBean> getCrowdTaboos() {
        return crowdTaboos;
    }

    public FatBean getFat() {
        return fat;
    }

    public String getFoodEffect() {
        return foodEffect;
    }

    public String getFoodNameJson() {
        return foodNameJson;
    }

    public String getFoodTags() {
        return foodTags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKilocaloriePer100g() {
        return kilocaloriePer100g;
    }

    public String getMyRecommend() {
        return myRecommend;
    }

    /**
     * Returns the shared nested instance, not a copy, so editing its lists edits this bean.
     */
    public NutritionListBean getNutritionList() {
        return nutritionList;
    }

    public ProteinBean getProtein() {
        return protein;
    }

    public String getUnits() {
        return units;
    }

    public void setCarbohydrate(CarbohydrateBean carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCrowdTaboos(List<CrowdTaboosBean> crowdTaboos) {
        this.crowdTaboos = crowdTaboos;
    }

    public void setFat(FatBean fat) {
        this.fat = fat;
    }

    public void setFoodEffect(String foodEffect) {
        this.foodEffect = foodEffect;
    }

    public void setFoodNameJson(String foodNameJson) {
        this.foodNameJson = foodNameJson;
    }

    public void setFoodTags(String foodTags) {
        this.foodTags = foodTags;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKilocaloriePer100g(String kilocaloriePer100g) {
        this.kilocaloriePer100g = kilocaloriePer100g;
    }

    public void setMyRecommend(String myRecommend) {
        this.myRecommend = myRecommend;
    }

    public void setNutritionList(NutritionListBean nutritionList) {
        this.nutritionList = nutritionList;
    }

    public void setProtein(ProteinBean protein) {
        this.protein = protein;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * Carbohydrate, fat and protein beans have the same three fields and accessors but are
     * distinct types, so one cannot be assigned where another is expected; percent and weight
     * default to 0.0 and are stored without range checks.
     */
    public static class CarbohydrateBean implements Serializable{

        private String name;
        private double percent;
        private double weight;

        public String getName() {
            return name;
        }

        public double getPercent() {
            return percent;
        }

        public double getWeight() {
            return weight;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }

    /**
     * Same layout as CarbohydrateBean, with no shared base type, so a change to one of the three
     * macro beans is not carried over to the others.
     */
    public static class FatBean implements Serializable{

        private String name;
        private double percent;
        private double weight;

        public String getName() {
            return name;
        }

        public double getPercent() {
            return percent;
        }

        public double getWeight() {
            return weight;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }

    public static class ProteinBean implements Serializable{

        private String name;
        private double percent;
        private double weight;

        public String getName() {
            return name;
        }

        public double getPercent() {
            return percent;
        }

        public double getWeight() {
            return weight;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }

    /**
     * Groups four nutrient lists that all use BasicNutrientPropertiesBean as their element type,
     * so one row layout serves amino, basic, mineral and vitamin entries alike; each list stays
     * null until its setter runs.
     */
    public static class NutritionListBean implements Serializable{
        private List<BasicNutrientPropertiesBean> aminoNutrientProperties;
        private List<BasicNutrientPropertiesBean> basicNutrientProperties;
        private List<BasicNutrientPropertiesBean> mineralNutrientProperties;
        private List<BasicNutrientPropertiesBean> vitaminNutrientProperties;

        public List<BasicNutrientPropertiesBean> getAminoNutrientProperties() {
            return aminoNutrientProperties;
        }

        public List<BasicNutrientPropertiesBean> getBasicNutrientProperties() {
            return basicNutrientProperties;
        }

        public List<BasicNutrientPropertiesBean> getMineralNutrientProperties() {
            return mineralNutrientProperties;
        }

        public List<BasicNutrientPropertiesBean> getVitaminNutrientProperties() {
            return vitaminNutrientProperties;
        }

        public void setAminoNutrientProperties(List<BasicNutrientPropertiesBean> aminoNutrientProperties) {
            this.aminoNutrientProperties = aminoNutrientProperties;
        }

        public void setBasicNutrientProperties(List<BasicNutrientPropertiesBean> basicNutrientProperties) {
            this.basicNutrientProperties = basicNutrientProperties;
        }

        public void setMineralNutrientProperties(List<BasicNutrientPropertiesBean> mineralNutrientProperties) {
            this.mineralNutrientProperties = mineralNutrientProperties;
        }

        public void setVitaminNutrientProperties(List<BasicNutrientPropertiesBean> vitaminNutrientProperties) {
            this.vitaminNutrientProperties = vitaminNutrientProperties;
        }

        /**
         * One row of a nutrient list; every field, including num, is a String, so values pass
         * through unchanged and numeric use requires parsing the num text.
         */
        public static class BasicNutrientPropertiesBean implements Serializable{

            private String claim;
            private String cname;
            private String name;
            private String num;
            private String unit;

            public String getClaim() {
                return claim;
            }

            public String getCname() {
                return cname;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getUnit() {
                return unit;
            }

            public void setClaim(String claim) {
                this.claim = claim;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }

    /**
     * Pairs a cname with a suitable text; both are plain Strings that default to null, and no
     * fixed set of allowed values is enforced here.
     */
    public static class CrowdTaboosBean implements Serializable{

        private String cname;
        private String suitable;

        public String getCname() {
            return cname;
        }

        public String getSuitable() {
            return suitable;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setSuitable(String suitable) {
            this.suitable = suitable;
        }
    }
}
