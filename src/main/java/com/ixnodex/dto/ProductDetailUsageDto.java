/*
 * Holds one product's detail view as a flat mutable bean. It carries identity and serving fields,
 * fields named for a user's concerns, rating, comment, favorite status, last-eaten value and
 * like/dislike, and nutrient groups that pair a String amount with DV- and Per-prefixed doubles.
 * It also has a long run of String fields named after product claims and warnings. Every method is
 * a plain getter or setter that neither reads nor computes from any other field, so nothing inside
 * the class keeps related values consistent. With only the implicit no-argument constructor, an
 * instance starts with null references and zero numbers, and callers fill it through setters in
 * any order.
 */
package com.ixnodex.dto;

/**
 * No constructor, equals, hashCode or toString is declared, so instances come only from the
 * implicit no-argument constructor and compare by identity. Two objects filled with identical
 * values are not equal under equals. No getter or setter validates, trims, converts or copies
 * anything, so each stored value is exactly the last argument passed in.
 */
public class ProductDetailUsageDto {
    /**
     * Fields start with an uppercase letter, but the JavaBeans rule derives property names from
     * the accessors: getUserConcerns yields the property userConcerns. Accessors with two leading
     * capitals, such as getDVCalcium, keep the name DVCalcium unchanged. Code that binds by
     * property name must follow the accessor names, not these field spellings.
     */
    private String UserConcerns;
    /**
     * An int, so an unset product id reads as 0 rather than null. A caller cannot tell an unset id
     * from an id that was explicitly set to 0.
     */
    private int ProductId;
    private String ProductName;
    private String ProductImage;
    private String ProductSize;
    private String Category;
    private String ServingSize;
    private String ServingSizeUnit;
    /**
     * This lowercase field belongs with the serving fields, but its accessors sit near the end of
     * the class. Its setter needs this. because the parameter has exactly the same spelling.
     */
    private String servingsizeunitall;
    /**
     * A double with a default of 0.0. No method here derives it from Calories or any other field,
     * so it holds only what was last set.
     */
    private double TotalCaloriesBurnTime;
    /**
     * Stored as a String, so no date or time parsing or format check takes place here. An unset
     * value reads as null.
     */
    private String LastEaten;
    /**
     * An int defaulting to 0, so an unrated product and a rating of 0 look the same. No range is
     * enforced, and negative or very large values are stored as given.
     */
    private int Rating;
    private String Comment;
    /**
     * From here to the chromium group, each mineral has three fields: a String amount, a
     * DV-prefixed double and a Per-prefixed double. The String is never parsed, so none of the
     * doubles is computed from it. All three must be set separately, and an unset double reads as
     * 0.0.
     */
    private String Calcium;
    /**
     * Independent of Calcium and PerCalcium. For example, setting Calcium to a string and leaving
     * this unset still returns 0.0 from getDVCalcium.
     */
    private double DVCalcium;
    /**
     * Not computed from DVCalcium. If a caller sets DVCalcium to 20.0 and never calls
     * setPerCalcium, this still reads 0.0.
     */
    private double PerCalcium;
    private String Copper;
    private double DVCopper;
    private double PerCopper;
    private String Iodine;
    private double DVIodine;
    private double PerIodine;
    private String Iron;
    private double DVIron;
    private double PerIron;
    private String Magnesium;
    private double DVMagnesium;
    private double PerMagnesium;
    private String Maganese;
    private double DVMaganese;
    private double PerMaganese;
    private String Molybdenum;
    private double DVMolybdenum;
    private double PerMolybdenum;
    private String Phosphorus;
    private double DVPhosphorus;
    private double PerPhosphorus;
    private String Selenium;
    private double DVSelenium;
    private double PerSelenium;
    private String Zinc;
    private double DVZinc;
    private double PerZinc;
    private String Chloride;
    private double DVChloride;
    private double PerChloride;
    private String Chrominum;
    private double DVChrominum;
    private double PerChrominum;


    /**
     * An int count that no method here checks against any list of ingredients. It stays 0 until it
     * is set.
     */
    private int CountIngredients;
    /**
     * A String, not a boolean, so favorite status keeps whatever text the caller supplies and is
     * null when unset. Under the JavaBeans rule, getIsFav maps to the property isFav.
     */
    private String IsFav;
    /**
     * Unlike CountIngredients and CountOfVitamin, this count is a String. It defaults to null
     * rather than 0 and is never parsed.
     */
    private  String CountTotalFats;
    /**
     * The five fat subtypes Sat, UnSat, Poly, Mono and Trans follow the same triple pattern as the
     * minerals. Their String amounts are declared first, then the five DV doubles, then the five
     * Per doubles.
     */
    private  String Sat;

    private  String UnSat;
    private String Poly;
    private  String Mono;
    private String Trans;
    /**
     * DV doubles for the fat subtypes, in the same order as the String fields above. Each defaults
     * to 0.0 and is set on its own.
     */
    private double DVSat;
    private  double DVUnSat;
    private double DVPoly;
    private double DVMono;
    private double DVTrans;
    /**
     * Per doubles for the fat subtypes. None of them is derived from the matching DV value or
     * String amount.
     */
    private double PerSat;
    private  double PerUnSat;
    private double PerPoly;
    private double PerMono;
    private double PerTrans;
    /**
     * Total fats has a String amount and a Per value but no DV-prefixed field, so it breaks the
     * triple pattern that the subtypes and most other nutrients use.
     */
    private String TotalFats;
    /**
     * No method derives this from Sat, UnSat, Poly, Mono or Trans, so it does not have to match
     * their sum.
     */
    private  double PerTotalFats;
    private String Calories;
    private double DVCalories;
    private double PerCalories;
    private String Sugar;
    private double DVSugar;
    private double PerSugar;
    /**
     * A lone double with no String or Per companion. No code here derives it from Sugar, so it
     * reads 0.0 unless set.
     */
    private double TeaSpoonSugar;
    private String Sodium;
    private double DVSodium;
    private double PerSodium;
    private String Carbohydrates;
    private double DVCarbohydrates;
    private double PerCarbohydrates;
    private String Protein;
    private double DVProtein;
    private double PerProtein;
    private String Fiber;
    private double DVFiber;
    private double PerFiber;
    private String Cholestrol;
    private double DVCholestrol;
    private double PerCholestrol;
    private String Pattassium;
    private double DVPattassium;
    private double PerPattassium;

    /**
     * An int count that no code here ties to how many vitamin fields are non-null. With VitaminA
     * and VitaminC set but this left alone, it still reads 0.
     */
    private int CountOfVitamin;
    private String VitaminA;
    private double DVVitaminA;
    private double PerVitaminA;
    private String VitaminB6;
    private double DVVitaminB6;
    private double PerVitaminB6;
    private String VitaminB1;
    private double DVVitaminB1;
    private double PerVitaminB1;
    private String VitaminB2;
    private double DVVitaminB2;
    private double PerVitaminB2;
    private String VitaminB3;
    private double DVVitaminB3;
    private double PerVitaminB3;
    private String VitaminB12;
    private double DVVitaminB12;
    private double PerVitaminB12;
    private String VitaminC;
    private double DVVitaminC;
    private double PerVitaminC;
    private String VitaminD;
    private double DVVitaminD;
    private double PerVitaminD;
    private String VitaminE;
    private double DVVitaminE;
    private double PerVitaminE;
    private String VitaminK;
    private double DVVitaminK;
    private double PerVitaminK;
    private String PantothenicAcid;
    private double DVPantothenicAcid;
    private double PerPantothenicAcid;
    private String FolicAcid;
    private double DVFolicAcid;
    private double PerFolicAcid;
    private String Niacin;
    private double DVNiacin;
    private double PerNiacin;
    private  String Biotin;
    private double DVBiotin;
    private double PerBiotin;

    /**
     * A single String stored next to the many flag fields below. No code here links it to any of
     * them.
     */
    private  String ProductFlag;

    /**
     * From here through GoodSourceofVitaminA, every field is a String with a plain getter and
     * setter, not a boolean. Each holds whatever text is supplied, defaults to null, and is
     * independent of the nutrient values and of the other flags. For example, SugarFree and
     * HighAmountofSugar can both be set without any check between them.
     */
    private String ContainsTransFat;
    private String ContainsAddedSugar;
    private  String HighAmountofSugar;
    private String HighAmountofCalories;
    private String HighAmountofCholesterol;
    private String HighAmountofSaturatedFat;
    private String HighAmountofSodium;
    private String Artificial;
    private String Preservatives;
    private String CalorySmart;
    private String SodiumSmart;
    private String FatFree;
    private String LowSaturatedFat;
    private String SugarFree;
    private String LowCholesterol;
    private String GoodSourceofAntioxidants;
    private  String LowCarb;
    private String LeanProtein;
    private String GlutenFree;
    private String MadewithWholeGrains;
    private  String GoodSourceofFiber;
    private  String GoodSourceofProtein;
    private String GoodSourceofCalcium;
    private String GoodSourceofIron;
    private String GoodSourceofVitaminC;
    private String  GoodSourceofPotassium;
    private String GoodSourceofFolate;
    private String LowinSugar;
    private String NoAddedSugars;
    private  String GoodSourceofVitaminA;


    /**
     * A String like the serving size fields. No method here uses it to scale any nutrient amount.
     */
    private String ServingPerContainer;
    /**
     * Typed as Object, so the setter accepts any value, including a collection or map. The getter
     * returns that same reference, and callers must cast it to use it.
     */
    private Object BadInformation;
    /**
     * Same contract as BadInformation: any Object is accepted and returned unchanged, with no
     * copy. Changes a caller makes to a mutable object it passed in show through this getter.
     */
    private Object GoodInformation;

    /**
     * An int defaulting to 0. No code in this class reads it together with like or dislike, so
     * keeping them in step is up to the caller.
     */
    private  int AlreadyLikeDislike;
    /**
     * ServingSize1 and ServingSizeUnit1 form a second size-and-unit pair alongside ServingSize and
     * ServingSizeUnit. No method converts between the pairs.
     */
    private String ServingSize1;
    private String ServingSizeUnit1;
    /**
     * A third size-and-unit pair with the same independent, unchecked storage as the first two.
     */
    private String ServingSize2;
    private String ServingSizeUnit2;

    /**
     * Declared as double rather than int, so fractional values are kept as given. Its setter needs
     * this. because the parameter has the same name.
     */
    private    double like;
    /**
     * Paired with like only by placement. No code here compares or combines the two values.
     */
    private  double dislike;

    /**
     * Like every getter in this class, it returns the field directly. The result is null until
     * setUserConcerns is called.
     */
    public String getUserConcerns() {
        return UserConcerns;
    }

    /**
     * Assigns without this. because the parameter is lowercase userConcerns and the field is
     * UserConcerns. Java names are case-sensitive, so the two never clash.
     */
    public void setUserConcerns(String userConcerns) {
        UserConcerns = userConcerns;
    }

    /**
     * Returns the primitive as is, so callers never see null here.
     */
    public int getProductId() {
        return ProductId;
    }

    /**
     * Accepts any int, including negatives and 0, with no check.
     */
    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public String getProductSize() {
        return ProductSize;
    }

    public void setProductSize(String productSize) {
        ProductSize = productSize;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getServingSize() {
        return ServingSize;
    }

    public void setServingSize(String servingSize) {
        ServingSize = servingSize;
    }

    public String getServingSizeUnit() {
        return ServingSizeUnit;
    }

    public void setServingSizeUnit(String servingSizeUnit) {
        ServingSizeUnit = servingSizeUnit;
    }

    /**
     * Returns the stored double unchanged. It is 0.0 when never set, because no computation fills
     * it.
     */
    public double getTotalCaloriesBurnTime() {
        return TotalCaloriesBurnTime;
    }

    public void setTotalCaloriesBurnTime(double totalCaloriesBurnTime) {
        TotalCaloriesBurnTime = totalCaloriesBurnTime;
    }

    public String getLastEaten() {
        return LastEaten;
    }

    public void setLastEaten(String lastEaten) {
        LastEaten = lastEaten;
    }

    /**
     * Returns 0 for a product that was never rated, which is the same result as an explicit rating
     * of 0.
     */
    public int getRating() {
        return Rating;
    }

    /**
     * Stores any int without clamping.
     */
    public void setRating(int rating) {
        Rating = rating;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCalcium() {
        return Calcium;
    }

    public void setCalcium(String calcium) {
        Calcium = calcium;
    }

    /**
     * Reads only the DVCalcium field and never consults Calcium or PerCalcium.
     */
    public double getDVCalcium() {
        return DVCalcium;
    }

    /**
     * The parameter has the same spelling as the field, so this. is required. Without it, the
     * statement would assign the parameter to itself and leave the field at 0.0. Every DV-prefixed
     * setter below repeats this form for the same reason.
     */
    public void setDVCalcium(double DVCalcium) {
        this.DVCalcium = DVCalcium;
    }

    public double getPerCalcium() {
        return PerCalcium;
    }

    /**
     * The parameter is perCalcium and the field is PerCalcium, so no this. is needed. The
     * Per-prefixed setters all follow this form.
     */
    public void setPerCalcium(double perCalcium) {
        PerCalcium = perCalcium;
    }

    public String getCopper() {
        return Copper;
    }

    public void setCopper(String copper) {
        Copper = copper;
    }

    public double getDVCopper() {
        return DVCopper;
    }

    /**
     * Another same-name setter, where this.DVCopper is what routes the value to the field rather
     * than back to the parameter.
     */
    public void setDVCopper(double DVCopper) {
        this.DVCopper = DVCopper;
    }

    public double getPerCopper() {
        return PerCopper;
    }

    public void setPerCopper(double perCopper) {
        PerCopper = perCopper;
    }

    public String getIodine() {
        return Iodine;
    }

    public void setIodine(String iodine) {
        Iodine = iodine;
    }

    public double getDVIodine() {
        return DVIodine;
    }

    public void setDVIodine(double DVIodine) {
        this.DVIodine = DVIodine;
    }

    public double getPerIodine() {
        return PerIodine;
    }

    public void setPerIodine(double perIodine) {
        PerIodine = perIodine;
    }

    public String getIron() {
        return Iron;
    }

    public void setIron(String iron) {
        Iron = iron;
    }

    public double getDVIron() {
        return DVIron;
    }

    public void setDVIron(double DVIron) {
        this.DVIron = DVIron;
    }

    public double getPerIron() {
        return PerIron;
    }

    public void setPerIron(double perIron) {
        PerIron = perIron;
    }

    public String getMagnesium() {
        return Magnesium;
    }

    public void setMagnesium(String magnesium) {
        Magnesium = magnesium;
    }

    public double getDVMagnesium() {
        return DVMagnesium;
    }

    public void setDVMagnesium(double DVMagnesium) {
        this.DVMagnesium = DVMagnesium;
    }

    public double getPerMagnesium() {
        return PerMagnesium;
    }

    public void setPerMagnesium(double perMagnesium) {
        PerMagnesium = perMagnesium;
    }

    public String getMaganese() {
        return Maganese;
    }

    public void setMaganese(String maganese) {
        Maganese = maganese;
    }

    public double getDVMaganese() {
        return DVMaganese;
    }

    public void setDVMaganese(double DVMaganese) {
        this.DVMaganese = DVMaganese;
    }

    public double getPerMaganese() {
        return PerMaganese;
    }

    public void setPerMaganese(double perMaganese) {
        PerMaganese = perMaganese;
    }

    public String getMolybdenum() {
        return Molybdenum;
    }

    public void setMolybdenum(String molybdenum) {
        Molybdenum = molybdenum;
    }

    public double getDVMolybdenum() {
        return DVMolybdenum;
    }

    public void setDVMolybdenum(double DVMolybdenum) {
        this.DVMolybdenum = DVMolybdenum;
    }

    public double getPerMolybdenum() {
        return PerMolybdenum;
    }

    public void setPerMolybdenum(double perMolybdenum) {
        PerMolybdenum = perMolybdenum;
    }

    public String getPhosphorus() {
        return Phosphorus;
    }

    public void setPhosphorus(String phosphorus) {
        Phosphorus = phosphorus;
    }

    public double getDVPhosphorus() {
        return DVPhosphorus;
    }

    public void setDVPhosphorus(double DVPhosphorus) {
        this.DVPhosphorus = DVPhosphorus;
    }

    public double getPerPhosphorus() {
        return PerPhosphorus;
    }

    public void setPerPhosphorus(double perPhosphorus) {
        PerPhosphorus = perPhosphorus;
    }

    public String getSelenium() {
        return Selenium;
    }

    public void setSelenium(String selenium) {
        Selenium = selenium;
    }

    public double getDVSelenium() {
        return DVSelenium;
    }

    public void setDVSelenium(double DVSelenium) {
        this.DVSelenium = DVSelenium;
    }

    public double getPerSelenium() {
        return PerSelenium;
    }

    public void setPerSelenium(double perSelenium) {
        PerSelenium = perSelenium;
    }

    public String getZinc() {
        return Zinc;
    }

    public void setZinc(String zinc) {
        Zinc = zinc;
    }

    public double getDVZinc() {
        return DVZinc;
    }

    public void setDVZinc(double DVZinc) {
        this.DVZinc = DVZinc;
    }

    public double getPerZinc() {
        return PerZinc;
    }

    public void setPerZinc(double perZinc) {
        PerZinc = perZinc;
    }

    public String getChloride() {
        return Chloride;
    }

    public void setChloride(String chloride) {
        Chloride = chloride;
    }

    public double getDVChloride() {
        return DVChloride;
    }

    public void setDVChloride(double DVChloride) {
        this.DVChloride = DVChloride;
    }

    public double getPerChloride() {
        return PerChloride;
    }

    public void setPerChloride(double perChloride) {
        PerChloride = perChloride;
    }

    public String getChrominum() {
        return Chrominum;
    }

    public void setChrominum(String chrominum) {
        Chrominum = chrominum;
    }

    public double getDVChrominum() {
        return DVChrominum;
    }

    public void setDVChrominum(double DVChrominum) {
        this.DVChrominum = DVChrominum;
    }

    public double getPerChrominum() {
        return PerChrominum;
    }

    public void setPerChrominum(double perChrominum) {
        PerChrominum = perChrominum;
    }

    /**
     * Returns 0 when unset. Nothing here counts ingredients.
     */
    public int getCountIngredients() {
        return CountIngredients;
    }

    /**
     * Any int is stored, including values that disagree with other fields.
     */
    public void setCountIngredients(int countIngredients) {
        CountIngredients = countIngredients;
    }

    /**
     * Returns the raw String or null. Callers that need a boolean must interpret the text
     * themselves.
     */
    public String getIsFav() {
        return IsFav;
    }

    public void setIsFav(String isFav) {
        IsFav = isFav;
    }

    /**
     * Returns a String, not a number, so callers comparing it with CountIngredients or
     * CountOfVitamin must convert it first.
     */
    public String getCountTotalFats() {
        return CountTotalFats;
    }

    /**
     * Stores the text unparsed. A non-numeric value is accepted here without error.
     */
    public void setCountTotalFats(String countTotalFats) {
        CountTotalFats = countTotalFats;
    }

    public String getSat() {
        return Sat;
    }

    public void setSat(String sat) {
        Sat = sat;
    }

    public String getUnSat() {
        return UnSat;
    }

    public void setUnSat(String unSat) {
        UnSat = unSat;
    }

    public String getPoly() {
        return Poly;
    }

    public void setPoly(String poly) {
        Poly = poly;
    }

    public String getMono() {
        return Mono;
    }

    public void setMono(String mono) {
        Mono = mono;
    }

    public String getTrans() {
        return Trans;
    }

    public void setTrans(String trans) {
        Trans = trans;
    }

    /**
     * Independent of getSat and getPerSat. Each of the three values for a fat subtype has to be
     * set on its own.
     */
    public double getDVSat() {
        return DVSat;
    }

    /**
     * Uses this. because the parameter is also named DVSat, just like the mineral DV setters.
     */
    public void setDVSat(double DVSat) {
        this.DVSat = DVSat;
    }

    public double getDVUnSat() {
        return DVUnSat;
    }

    public void setDVUnSat(double DVUnSat) {
        this.DVUnSat = DVUnSat;
    }

    public double getDVPoly() {
        return DVPoly;
    }

    public void setDVPoly(double DVPoly) {
        this.DVPoly = DVPoly;
    }

    public double getDVMono() {
        return DVMono;
    }

    public void setDVMono(double DVMono) {
        this.DVMono = DVMono;
    }

    public double getDVTrans() {
        return DVTrans;
    }

    public void setDVTrans(double DVTrans) {
        this.DVTrans = DVTrans;
    }

    public double getPerSat() {
        return PerSat;
    }

    public void setPerSat(double perSat) {
        PerSat = perSat;
    }

    public double getPerUnSat() {
        return PerUnSat;
    }

    public void setPerUnSat(double perUnSat) {
        PerUnSat = perUnSat;
    }

    public double getPerPoly() {
        return PerPoly;
    }

    public void setPerPoly(double perPoly) {
        PerPoly = perPoly;
    }

    public double getPerMono() {
        return PerMono;
    }

    public void setPerMono(double perMono) {
        PerMono = perMono;
    }

    public double getPerTrans() {
        return PerTrans;
    }

    public void setPerTrans(double perTrans) {
        PerTrans = perTrans;
    }

    public String getTotalFats() {
        return TotalFats;
    }

    public void setTotalFats(String totalFats) {
        TotalFats = totalFats;
    }

    /**
     * No getDVTotalFats exists, so total fats exposes only this value and the String amount.
     */
    public double getPerTotalFats() {
        return PerTotalFats;
    }

    public void setPerTotalFats(double perTotalFats) {
        PerTotalFats = perTotalFats;
    }

    public String getCalories() {
        return Calories;
    }

    public void setCalories(String calories) {
        Calories = calories;
    }

    public double getDVCalories() {
        return DVCalories;
    }

    public void setDVCalories(double DVCalories) {
        this.DVCalories = DVCalories;
    }

    public double getPerCalories() {
        return PerCalories;
    }

    public void setPerCalories(double perCalories) {
        PerCalories = perCalories;
    }

    public String getSugar() {
        return Sugar;
    }

    public void setSugar(String sugar) {
        Sugar = sugar;
    }

    public double getDVSugar() {
        return DVSugar;
    }

    public void setDVSugar(double DVSugar) {
        this.DVSugar = DVSugar;
    }

    public double getPerSugar() {
        return PerSugar;
    }

    public void setPerSugar(double perSugar) {
        PerSugar = perSugar;
    }

    /**
     * Returns the stored double, or 0.0 when unset, regardless of the value of getSugar.
     */
    public double getTeaSpoonSugar() {
        return TeaSpoonSugar;
    }

    /**
     * Accepts any double, including negative values and NaN, without a check.
     */
    public void setTeaSpoonSugar(double teaSpoonSugar) {
        TeaSpoonSugar = teaSpoonSugar;
    }

    public String getSodium() {
        return Sodium;
    }

    public void setSodium(String sodium) {
        Sodium = sodium;
    }

    public double getDVSodium() {
        return DVSodium;
    }

    public void setDVSodium(double DVSodium) {
        this.DVSodium = DVSodium;
    }

    public double getPerSodium() {
        return PerSodium;
    }

    public void setPerSodium(double perSodium) {
        PerSodium = perSodium;
    }

    public String getCarbohydrates() {
        return Carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        Carbohydrates = carbohydrates;
    }

    public double getDVCarbohydrates() {
        return DVCarbohydrates;
    }

    public void setDVCarbohydrates(double DVCarbohydrates) {
        this.DVCarbohydrates = DVCarbohydrates;
    }

    public double getPerCarbohydrates() {
        return PerCarbohydrates;
    }

    public void setPerCarbohydrates(double perCarbohydrates) {
        PerCarbohydrates = perCarbohydrates;
    }

    public String getProtein() {
        return Protein;
    }

    public void setProtein(String protein) {
        Protein = protein;
    }

    public double getDVProtein() {
        return DVProtein;
    }

    public void setDVProtein(double DVProtein) {
        this.DVProtein = DVProtein;
    }

    public double getPerProtein() {
        return PerProtein;
    }

    public void setPerProtein(double perProtein) {
        PerProtein = perProtein;
    }

    public String getFiber() {
        return Fiber;
    }

    public void setFiber(String fiber) {
        Fiber = fiber;
    }

    public double getDVFiber() {
        return DVFiber;
    }

    public void setDVFiber(double DVFiber) {
        this.DVFiber = DVFiber;
    }

    public double getPerFiber() {
        return PerFiber;
    }

    public void setPerFiber(double perFiber) {
        PerFiber = perFiber;
    }

    public String getCholestrol() {
        return Cholestrol;
    }

    public void setCholestrol(String cholestrol) {
        Cholestrol = cholestrol;
    }

    public double getDVCholestrol() {
        return DVCholestrol;
    }

    public void setDVCholestrol(double DVCholestrol) {
        this.DVCholestrol = DVCholestrol;
    }

    public double getPerCholestrol() {
        return PerCholestrol;
    }

    public void setPerCholestrol(double perCholestrol) {
        PerCholestrol = perCholestrol;
    }

    public String getPattassium() {
        return Pattassium;
    }

    public void setPattassium(String pattassium) {
        Pattassium = pattassium;
    }

    public double getDVPattassium() {
        return DVPattassium;
    }

    public void setDVPattassium(double DVPattassium) {
        this.DVPattassium = DVPattassium;
    }

    public double getPerPattassium() {
        return PerPattassium;
    }

    public void setPerPattassium(double perPattassium) {
        PerPattassium = perPattassium;
    }

    /**
     * Returns the stored int. It is not derived from the vitamin fields that follow, so it can
     * disagree with how many of them are non-null.
     */
    public int getCountOfVitamin() {
        return CountOfVitamin;
    }

    /**
     * Stores the value without checking it against the vitamin fields.
     */
    public void setCountOfVitamin(int countOfVitamin) {
        CountOfVitamin = countOfVitamin;
    }

    public String getVitaminA() {
        return VitaminA;
    }

    public void setVitaminA(String vitaminA) {
        VitaminA = vitaminA;
    }

    public double getDVVitaminA() {
        return DVVitaminA;
    }

    public void setDVVitaminA(double DVVitaminA) {
        this.DVVitaminA = DVVitaminA;
    }

    public double getPerVitaminA() {
        return PerVitaminA;
    }

    public void setPerVitaminA(double perVitaminA) {
        PerVitaminA = perVitaminA;
    }

    public String getVitaminB6() {
        return VitaminB6;
    }

    public void setVitaminB6(String vitaminB6) {
        VitaminB6 = vitaminB6;
    }

    public double getDVVitaminB6() {
        return DVVitaminB6;
    }

    public void setDVVitaminB6(double DVVitaminB6) {
        this.DVVitaminB6 = DVVitaminB6;
    }

    public double getPerVitaminB6() {
        return PerVitaminB6;
    }

    public void setPerVitaminB6(double perVitaminB6) {
        PerVitaminB6 = perVitaminB6;
    }

    public String getVitaminB1() {
        return VitaminB1;
    }

    public void setVitaminB1(String vitaminB1) {
        VitaminB1 = vitaminB1;
    }

    public double getDVVitaminB1() {
        return DVVitaminB1;
    }

    public void setDVVitaminB1(double DVVitaminB1) {
        this.DVVitaminB1 = DVVitaminB1;
    }

    public double getPerVitaminB1() {
        return PerVitaminB1;
    }

    public void setPerVitaminB1(double perVitaminB1) {
        PerVitaminB1 = perVitaminB1;
    }

    public String getVitaminB2() {
        return VitaminB2;
    }

    public void setVitaminB2(String vitaminB2) {
        VitaminB2 = vitaminB2;
    }

    public double getDVVitaminB2() {
        return DVVitaminB2;
    }

    public void setDVVitaminB2(double DVVitaminB2) {
        this.DVVitaminB2 = DVVitaminB2;
    }

    public double getPerVitaminB2() {
        return PerVitaminB2;
    }

    public void setPerVitaminB2(double perVitaminB2) {
        PerVitaminB2 = perVitaminB2;
    }

    public String getVitaminB3() {
        return VitaminB3;
    }

    public void setVitaminB3(String vitaminB3) {
        VitaminB3 = vitaminB3;
    }

    public double getDVVitaminB3() {
        return DVVitaminB3;
    }

    public void setDVVitaminB3(double DVVitaminB3) {
        this.DVVitaminB3 = DVVitaminB3;
    }

    public double getPerVitaminB3() {
        return PerVitaminB3;
    }

    public void setPerVitaminB3(double perVitaminB3) {
        PerVitaminB3 = perVitaminB3;
    }

    public String getVitaminB12() {
        return VitaminB12;
    }

    public void setVitaminB12(String vitaminB12) {
        VitaminB12 = vitaminB12;
    }

    public double getDVVitaminB12() {
        return DVVitaminB12;
    }

    public void setDVVitaminB12(double DVVitaminB12) {
        this.DVVitaminB12 = DVVitaminB12;
    }

    public double getPerVitaminB12() {
        return PerVitaminB12;
    }

    public void setPerVitaminB12(double perVitaminB12) {
        PerVitaminB12 = perVitaminB12;
    }

    public String getVitaminC() {
        return VitaminC;
    }

    public void setVitaminC(String vitaminC) {
        VitaminC = vitaminC;
    }

    public double getDVVitaminC() {
        return DVVitaminC;
    }

    public void setDVVitaminC(double DVVitaminC) {
        this.DVVitaminC = DVVitaminC;
    }

    public double getPerVitaminC() {
        return PerVitaminC;
    }

    public void setPerVitaminC(double perVitaminC) {
        PerVitaminC = perVitaminC;
    }

    public String getVitaminD() {
        return VitaminD;
    }

    public void setVitaminD(String vitaminD) {
        VitaminD = vitaminD;
    }

    public double getDVVitaminD() {
        return DVVitaminD;
    }

    public void setDVVitaminD(double DVVitaminD) {
        this.DVVitaminD = DVVitaminD;
    }

    public double getPerVitaminD() {
        return PerVitaminD;
    }

    public void setPerVitaminD(double perVitaminD) {
        PerVitaminD = perVitaminD;
    }

    public String getVitaminE() {
        return VitaminE;
    }

    public void setVitaminE(String vitaminE) {
        VitaminE = vitaminE;
    }

    public double getDVVitaminE() {
        return DVVitaminE;
    }

    public void setDVVitaminE(double DVVitaminE) {
        this.DVVitaminE = DVVitaminE;
    }

    public double getPerVitaminE() {
        return PerVitaminE;
    }

    public void setPerVitaminE(double perVitaminE) {
        PerVitaminE = perVitaminE;
    }

    public String getVitaminK() {
        return VitaminK;
    }

    public void setVitaminK(String vitaminK) {
        VitaminK = vitaminK;
    }

    public double getDVVitaminK() {
        return DVVitaminK;
    }

    public void setDVVitaminK(double DVVitaminK) {
        this.DVVitaminK = DVVitaminK;
    }

    public double getPerVitaminK() {
        return PerVitaminK;
    }

    public void setPerVitaminK(double perVitaminK) {
        PerVitaminK = perVitaminK;
    }

    public String getPantothenicAcid() {
        return PantothenicAcid;
    }

    public void setPantothenicAcid(String pantothenicAcid) {
        PantothenicAcid = pantothenicAcid;
    }

    public double getDVPantothenicAcid() {
        return DVPantothenicAcid;
    }

    public void setDVPantothenicAcid(double DVPantothenicAcid) {
        this.DVPantothenicAcid = DVPantothenicAcid;
    }

    public double getPerPantothenicAcid() {
        return PerPantothenicAcid;
    }

    public void setPerPantothenicAcid(double perPantothenicAcid) {
        PerPantothenicAcid = perPantothenicAcid;
    }

    public String getFolicAcid() {
        return FolicAcid;
    }

    public void setFolicAcid(String folicAcid) {
        FolicAcid = folicAcid;
    }

    public double getDVFolicAcid() {
        return DVFolicAcid;
    }

    public void setDVFolicAcid(double DVFolicAcid) {
        this.DVFolicAcid = DVFolicAcid;
    }

    public double getPerFolicAcid() {
        return PerFolicAcid;
    }

    public void setPerFolicAcid(double perFolicAcid) {
        PerFolicAcid = perFolicAcid;
    }

    public String getNiacin() {
        return Niacin;
    }

    public void setNiacin(String niacin) {
        Niacin = niacin;
    }

    public double getDVNiacin() {
        return DVNiacin;
    }

    public void setDVNiacin(double DVNiacin) {
        this.DVNiacin = DVNiacin;
    }

    public double getPerNiacin() {
        return PerNiacin;
    }

    public void setPerNiacin(double perNiacin) {
        PerNiacin = perNiacin;
    }

    public String getBiotin() {
        return Biotin;
    }

    public void setBiotin(String biotin) {
        Biotin = biotin;
    }

    public double getDVBiotin() {
        return DVBiotin;
    }

    public void setDVBiotin(double DVBiotin) {
        this.DVBiotin = DVBiotin;
    }

    public double getPerBiotin() {
        return PerBiotin;
    }

    public void setPerBiotin(double perBiotin) {
        PerBiotin = perBiotin;
    }

    /**
     * Returns the raw String. No flag field below is consulted or updated when it changes.
     */
    public String getProductFlag() {
        return ProductFlag;
    }

    public void setProductFlag(String productFlag) {
        ProductFlag = productFlag;
    }

    /**
     * From here to getGoodSourceofVitaminA, each getter returns its String flag exactly as stored,
     * or null. No flag getter reads any nutrient value.
     */
    public String getContainsTransFat() {
        return ContainsTransFat;
    }

    /**
     * Flag setters store the argument unchanged. Setting one flag never clears or sets another,
     * and duplicate or conflicting values are all kept.
     */
    public void setContainsTransFat(String containsTransFat) {
        ContainsTransFat = containsTransFat;
    }

    public String getContainsAddedSugar() {
        return ContainsAddedSugar;
    }

    public void setContainsAddedSugar(String containsAddedSugar) {
        ContainsAddedSugar = containsAddedSugar;
    }

    public String getHighAmountofSugar() {
        return HighAmountofSugar;
    }

    public void setHighAmountofSugar(String highAmountofSugar) {
        HighAmountofSugar = highAmountofSugar;
    }

    public String getHighAmountofCalories() {
        return HighAmountofCalories;
    }

    public void setHighAmountofCalories(String highAmountofCalories) {
        HighAmountofCalories = highAmountofCalories;
    }

    public String getHighAmountofCholesterol() {
        return HighAmountofCholesterol;
    }

    public void setHighAmountofCholesterol(String highAmountofCholesterol) {
        HighAmountofCholesterol = highAmountofCholesterol;
    }

    public String getHighAmountofSaturatedFat() {
        return HighAmountofSaturatedFat;
    }

    public void setHighAmountofSaturatedFat(String highAmountofSaturatedFat) {
        HighAmountofSaturatedFat = highAmountofSaturatedFat;
    }

    public String getHighAmountofSodium() {
        return HighAmountofSodium;
    }

    public void setHighAmountofSodium(String highAmountofSodium) {
        HighAmountofSodium = highAmountofSodium;
    }

    public String getArtificial() {
        return Artificial;
    }

    public void setArtificial(String artificial) {
        Artificial = artificial;
    }

    public String getPreservatives() {
        return Preservatives;
    }

    public void setPreservatives(String preservatives) {
        Preservatives = preservatives;
    }

    public String getCalorySmart() {
        return CalorySmart;
    }

    public void setCalorySmart(String calorySmart) {
        CalorySmart = calorySmart;
    }

    public String getSodiumSmart() {
        return SodiumSmart;
    }

    public void setSodiumSmart(String sodiumSmart) {
        SodiumSmart = sodiumSmart;
    }

    public String getFatFree() {
        return FatFree;
    }

    public void setFatFree(String fatFree) {
        FatFree = fatFree;
    }

    public String getLowSaturatedFat() {
        return LowSaturatedFat;
    }

    public void setLowSaturatedFat(String lowSaturatedFat) {
        LowSaturatedFat = lowSaturatedFat;
    }

    public String getSugarFree() {
        return SugarFree;
    }

    public void setSugarFree(String sugarFree) {
        SugarFree = sugarFree;
    }

    public String getLowCholesterol() {
        return LowCholesterol;
    }

    public void setLowCholesterol(String lowCholesterol) {
        LowCholesterol = lowCholesterol;
    }

    public String getGoodSourceofAntioxidants() {
        return GoodSourceofAntioxidants;
    }

    public void setGoodSourceofAntioxidants(String goodSourceofAntioxidants) {
        GoodSourceofAntioxidants = goodSourceofAntioxidants;
    }

    public String getLowCarb() {
        return LowCarb;
    }

    public void setLowCarb(String lowCarb) {
        LowCarb = lowCarb;
    }

    public String getLeanProtein() {
        return LeanProtein;
    }

    public void setLeanProtein(String leanProtein) {
        LeanProtein = leanProtein;
    }

    public String getGlutenFree() {
        return GlutenFree;
    }

    public void setGlutenFree(String glutenFree) {
        GlutenFree = glutenFree;
    }

    public String getMadewithWholeGrains() {
        return MadewithWholeGrains;
    }

    public void setMadewithWholeGrains(String madewithWholeGrains) {
        MadewithWholeGrains = madewithWholeGrains;
    }

    public String getGoodSourceofFiber() {
        return GoodSourceofFiber;
    }

    public void setGoodSourceofFiber(String goodSourceofFiber) {
        GoodSourceofFiber = goodSourceofFiber;
    }

    public String getGoodSourceofProtein() {
        return GoodSourceofProtein;
    }

    public void setGoodSourceofProtein(String goodSourceofProtein) {
        GoodSourceofProtein = goodSourceofProtein;
    }

    public String getGoodSourceofCalcium() {
        return GoodSourceofCalcium;
    }

    public void setGoodSourceofCalcium(String goodSourceofCalcium) {
        GoodSourceofCalcium = goodSourceofCalcium;
    }

    public String getGoodSourceofIron() {
        return GoodSourceofIron;
    }

    public void setGoodSourceofIron(String goodSourceofIron) {
        GoodSourceofIron = goodSourceofIron;
    }

    public String getGoodSourceofVitaminC() {
        return GoodSourceofVitaminC;
    }

    public void setGoodSourceofVitaminC(String goodSourceofVitaminC) {
        GoodSourceofVitaminC = goodSourceofVitaminC;
    }

    public String getGoodSourceofPotassium() {
        return GoodSourceofPotassium;
    }

    public void setGoodSourceofPotassium(String goodSourceofPotassium) {
        GoodSourceofPotassium = goodSourceofPotassium;
    }

    public String getGoodSourceofFolate() {
        return GoodSourceofFolate;
    }

    public void setGoodSourceofFolate(String goodSourceofFolate) {
        GoodSourceofFolate = goodSourceofFolate;
    }

    public String getLowinSugar() {
        return LowinSugar;
    }

    public void setLowinSugar(String lowinSugar) {
        LowinSugar = lowinSugar;
    }

    public String getNoAddedSugars() {
        return NoAddedSugars;
    }

    public void setNoAddedSugars(String noAddedSugars) {
        NoAddedSugars = noAddedSugars;
    }

    public String getGoodSourceofVitaminA() {
        return GoodSourceofVitaminA;
    }

    public void setGoodSourceofVitaminA(String goodSourceofVitaminA) {
        GoodSourceofVitaminA = goodSourceofVitaminA;
    }

    /**
     * Returns the String as stored. It is not combined with any serving size field here.
     */
    public String getServingPerContainer() {
        return ServingPerContainer;
    }

    public void setServingPerContainer(String servingPerContainer) {
        ServingPerContainer = servingPerContainer;
    }

    /**
     * Under the JavaBeans rule, this getter defines the all-lowercase property servingsizeunitall,
     * unlike the capitalized ServingSizeUnit1 and ServingSizeUnit2.
     */
    public String getServingsizeunitall() {
        return servingsizeunitall;
    }

    /**
     * The parameter and field share the same spelling, so this. is what makes the assignment reach
     * the field.
     */
    public void setServingsizeunitall(String servingsizeunitall) {
        this.servingsizeunitall = servingsizeunitall;
    }

    /**
     * Returns the same Object reference that was set, with no copy and no type. Callers cast to
     * whatever type the setter received.
     */
    public Object getBadInformation() {
        return BadInformation;
    }

    /**
     * Any Object, including null, replaces the previous value. No type is enforced, so mismatched
     * types fail only when a caller casts.
     */
    public void setBadInformation(Object badInformation) {
        BadInformation = badInformation;
    }

    /**
     * Same pass-through behavior as getBadInformation, returning the stored reference unchanged.
     */
    public Object getGoodInformation() {
        return GoodInformation;
    }

    /**
     * Stores the reference as given. Later changes a caller makes to a mutable object remain
     * visible through the getter.
     */
    public void setGoodInformation(Object goodInformation) {
        GoodInformation = goodInformation;
    }

    /**
     * Returns the first alternative serving size. It is independent of getServingSize and
     * getServingSize2.
     */
    public String getServingSize1() {
        return ServingSize1;
    }

    public void setServingSize1(String servingSize1) {
        ServingSize1 = servingSize1;
    }

    public String getServingSizeUnit1() {
        return ServingSizeUnit1;
    }

    public void setServingSizeUnit1(String servingSizeUnit1) {
        ServingSizeUnit1 = servingSizeUnit1;
    }

    /**
     * Returns the second alternative serving size. Nothing checks that its unit field is also set.
     */
    public String getServingSize2() {
        return ServingSize2;
    }

    public void setServingSize2(String servingSize2) {
        ServingSize2 = servingSize2;
    }

    public String getServingSizeUnit2() {
        return ServingSizeUnit2;
    }

    public void setServingSizeUnit2(String servingSizeUnit2) {
        ServingSizeUnit2 = servingSizeUnit2;
    }

    /**
     * Under the JavaBeans rule, this getter maps to the property like. It returns 0.0 until
     * setLike is called.
     */
    public double getLike() {
        return like;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the field to change.
     */
    public void setLike(double like) {
        this.like = like;
    }

    /**
     * Returns the stored double. It has no relation to getLike that this class enforces.
     */
    public double getDislike() {
        return dislike;
    }

    /**
     * Same this. requirement as setLike, because the parameter is named dislike too.
     */
    public void setDislike(double dislike) {
        this.dislike = dislike;
    }

    /**
     * Returns 0 when unset. It is not derived from getLike or getDislike.
     */
    public int getAlreadyLikeDislike() {
        return AlreadyLikeDislike;
    }

    /**
     * Stores any int. Updating it does not touch like or dislike.
     */
    public void setAlreadyLikeDislike(int alreadyLikeDislike) {
        AlreadyLikeDislike = alreadyLikeDislike;
    }
}
