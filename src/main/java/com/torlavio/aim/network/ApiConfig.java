/*
 * Holds the server base address and the relative endpoint paths that ApiInterface places in its
 * Retrofit request annotations. Every path is built as LANG + VERSION + a resource path, so all
 * requests share one language prefix and one version prefix. No path starts with a slash, so
 * Retrofit appends each one to BASE_URL. Every field is a static final String made only of
 * literals and other such constants, so each is a compile-time constant, which is what lets it
 * appear inside an annotation value.
 */
package com.torlavio.aim.network;

public class ApiConfig {
    /**
     * Ends with a slash; Retrofit rejects a base URL without a trailing slash, and the relative
     * paths below rely on it to join cleanly.
     */
    public static final String BASE_URL = "https://www.livestockhub.example/";
    public static final String VERSION = "v1/";
    /**
     * Every path below starts with LANG and then VERSION, so changing either one moves all
     * endpoints at once.
     */
    public static final String LANG = "id/";
    public static final int RADIUS = 10000;
    /**
     * Unlike the endpoint paths, this is a complete address that is not joined to BASE_URL, and it
     * ends with a slash so a name can be appended to it.
     */
    public static final String IMAGE_URL = "https://s3-ap-southeast-1.amazonaws.com/com.livestockhub.images/identification/thumbnail/";

    /*user authentication*/
    public static final String LOGIN = LANG + VERSION + "auth/login";
    /**
     * Example: LANG + VERSION + "auth/register" gives "id/v1/auth/register", which Retrofit
     * resolves against BASE_URL into the full request URL.
     */
    public static final String REGISTER = LANG + VERSION + "auth/register";
    public static final String RELOGIN = LANG + VERSION + "auth/relogin";

    /*animal and herd*/
    public static final String HERD_LOAD = LANG + VERSION + "herd/load";
    public static final String ANIMAL_LOAD = LANG + VERSION + "animal/load";
    public static final String ANIMAL_HISTORY = LANG + VERSION + "animal/history";
    public static final String EVENT_LOAD = LANG + VERSION + "event/load";

    /*general*/
    public static final String ANIMAL_BREEDS = LANG + VERSION + "animal/breeds";
    public static final String ANIMAL_SPECIES = LANG + VERSION + "animal/species";
    public static final String ANIMAL_PROCEDURES = LANG + VERSION + "animal/procedures";

    /*owner*/
    public static final String OWNER_HERD_REGISTRATION = LANG + VERSION + "owner/herdRegistration";
    public static final String HERD_LIST = LANG + VERSION + "herd/list";
    /**
     * HERD_SEARCH is shared by two ApiInterface methods, searchList and buyersList, which send
     * different query parameters and expect different response types from the same path.
     */
    public static final String HERD_SEARCH = LANG + VERSION + "herd/search";
    public static final String OWNER_SALE = LANG + VERSION + "owner/sale";
    public static final String OWNER_UPDATE = LANG + VERSION + "owner/update";
    public static final String OWNER_DISPOSAL = LANG + VERSION + "owner/disposal";
    public static final String OWNER_CHANGE = LANG + VERSION + "owner/change";

    /*images*/
    public static final String ANIMAL_ADD_IMAGE = LANG + VERSION + "animal/addimage";
    public static final String ANIMAL_IMAGES = LANG + VERSION + "animal/images";
    public static final String CASE_ADD_IMAGES = LANG + VERSION + "case/addImage";
    public static final String CASE_IMAGES = LANG + VERSION + "case/images";
    public static final String ANIMAL_DISEASES = LANG + VERSION + "animal/diseases";
    public static final String ANIMAL_DRUG = LANG + VERSION + "animal/drugs";
    public static final String ANIMAL_SIGNS = LANG + VERSION + "animal/signs";
    public static final String ANIMAL_MALE = LANG + VERSION + "animal/male";
    public static final String CASE_REPORT = LANG + VERSION + "case/report";

    /*report*/
    public static final String USER_REPORT_V1 = LANG + VERSION + "report/getList";
    /**
     * ApiInterface.report is mapped to USER_REPORT_V1 above, which points at report/getList rather
     * than at this report/user path.
     */
    public static final String USER_REPORT = LANG + VERSION + "report/user";
    public static final String HERD_REPORT = LANG + VERSION + "report/herd";
    public static final String REPORT_DETAIL = LANG + VERSION + "report/detail";
    public static final String USER_PLAN = LANG + VERSION + "user/plan";

    /*animal event*/
    public static final String EVENT_MATING = LANG + VERSION + "event/mating";
    public static final String EVENT_PROCEDURE = LANG + VERSION + "event/procedure";
    public static final String EVENT_PREGNANCY = LANG + VERSION + "event/pregnancy";
    public static final String EVENT_ABORTION = LANG + VERSION + "event/abortion";
    public static final String EVENT_PROSTAGLANDIN = LANG + VERSION + "event/prostaglandin";
    public static final String EVENT_OESTRUS = LANG + VERSION + "event/oestrus";
    public static final String EVENT_INSEMINATION = LANG + VERSION + "event/insemination";
    public static final String EVENT_TREATMENT = LANG + VERSION + "event/treatment";
    public static final String EVENT_BIRTH = LANG + VERSION + "event/birth";
    public static final String EVENT_WEIGHT = LANG + VERSION + "event/weight";
    public static final String EVENT_SIZE = LANG + VERSION + "event/size";
    public static final String EVENT_SAPIH = LANG + VERSION + "event/sapih";

    /*translation*/
    public static final String TRANSLATION_REF = LANG + VERSION + "reference/translation";

    /*refference*/
    public static final String HELP_REF = LANG + VERSION + "reference/getHelp";


    public static final String OWNER_ANIMAL_REGISTRATION = LANG + VERSION + "owner/animalRegistration";
    public static final String OWNER_ANIMAL_UPDATE = LANG + VERSION + "owner/animalUpdate";

    public static final String HERD_LOCATION = LANG + VERSION + "herd/location";

}
