/*
 * Declares the app's HTTP API for Retrofit, which builds the implementation at runtime from these
 * annotations. Each method pairs an ApiConfig path with an HTTP verb and a request encoding. Reads
 * use GET with query parameters, while writes use POST, either form-encoded with String fields or
 * multipart with RequestBody parts; the multipart form also carries image uploads. Every reply is
 * read as BaseTemplate wrapped around a payload type.
 */
package com.torlavio.aim.network;

import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.BaseTemplate;
import com.torlavio.aim.model.v1.BullList;
import com.torlavio.aim.model.v1.BuyerList;
import com.torlavio.aim.model.v1.EventDetails;
import com.torlavio.aim.model.v1.Group;
import com.torlavio.aim.model.v1.GroupBreeds;
import com.torlavio.aim.model.v1.GroupDeseaseImages;
import com.torlavio.aim.model.v1.GroupDiseases;
import com.torlavio.aim.model.v1.GroupDrugs;
import com.torlavio.aim.model.v1.GroupHerdReport;
import com.torlavio.aim.model.v1.GroupImages;
import com.torlavio.aim.model.v1.GroupProcedures;
import com.torlavio.aim.model.v1.GroupSigns;
import com.torlavio.aim.model.v1.GroupSpecies;
import com.torlavio.aim.model.v1.GroupTranslation;
import com.torlavio.aim.model.v1.GroupUserReport;
import com.torlavio.aim.model.v1.GroupWorkplan;
import com.torlavio.aim.model.v1.Help;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.HerdList;
import com.torlavio.aim.model.v1.LocationList;
import com.torlavio.aim.model.v1.ReportDetail;
import com.torlavio.aim.model.v1.Result;
import com.torlavio.aim.model.v1.User;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import static com.torlavio.aim.network.ApiConfig.*;

/**
 * Retrofit.create turns this interface into a working client. Each method call returns a new Call
 * that sends nothing until execute or enqueue is invoked, and a Call can run only once, so a retry
 * needs clone.
 */
public interface ApiInterface {

    /*user authentication*/
    @Multipart
    @POST(LOGIN)
    Call<BaseTemplate<User>> login(@Part("username") RequestBody identity, @Part("password") RequestBody password);
    /**
     * register sends one form field, userdata, so the caller must pack all registration data into
     * that single string beforehand; Retrofit URL-encodes it on the way out.
     */
    @FormUrlEncoded
    @POST(REGISTER)
    Call<BaseTemplate<User>> register(@Field("userdata") String userdata);
    /**
     * As in login just above, where the identity argument goes out under the part name username,
     * the server sees the annotation names and not the Java parameter names; each value must
     * already be wrapped in a RequestBody by the caller.
     */
    @Multipart
    @POST(RELOGIN)
    Call<BaseTemplate<User>> reLogin(@Part("email") RequestBody email, @Part("clientcode") RequestBody clientcode);

    /*owner*/
    @FormUrlEncoded
    @POST(OWNER_HERD_REGISTRATION)
    Call<BaseTemplate<Result>> postOwnerRegistration(@Field("owner_name") String owner_name,
                                                     @Field("anynumber") String anynumber,
                                                     @Field("gps") String gps,
                                                     @Field("village") String village,
                                                     @Field("email") String email);
    /**
     * Paging values travel as Strings, so the caller formats them; for example herdList(gps, "2",
     * "20") requests herd/list with page=2 and limit=20 after gps. Retrofit leaves out any query
     * parameter whose value is null.
     */
    @GET(HERD_LIST)
    Call<BaseTemplate<HerdList>> herdList(@Query("gps") String gps,
                                          @Query("page") String page,
                                          @Query("limit") String limit);

    /**
     * The load methods here each take one id query; if that id is null, Retrofit drops the
     * parameter and the request goes out with no id at all.
     */
    @GET(HERD_LOAD)
    Call<BaseTemplate<Herd>> herdLoad(@Query("herd_id") String herdId);

    @GET(ANIMAL_LOAD)
    Call<BaseTemplate<Animal>> animalLoad(@Query("animal_id") String animalId);

    @GET(EVENT_LOAD)
    Call<BaseTemplate<EventDetails>> eventLoad(@Query("event_id") String eventId);

    @GET(ANIMAL_HISTORY)
    Call<BaseTemplate<Group>> animalHistory(@Query("animal_id") String animalId);

    /**
     * getAnimalBreeds, getAnimalDiseases, getAnimalDrug, getAnimalSigns, getAnimalProcedures, and
     * later getAnimalSpecies and herdLocation all share the term and rows query pair; only this
     * one adds species_id.
     */
    @GET(ANIMAL_BREEDS)
    Call<BaseTemplate<GroupBreeds>> getAnimalBreeds(@Query("species_id") String species_id,
                                                       @Query("term") String term,
                                                       @Query("rows") String rows);

    @GET(ANIMAL_DISEASES)
    Call<BaseTemplate<GroupDiseases>> getAnimalDiseases(@Query("term") String term,
                                                        @Query("rows") String rows);

    @GET(ANIMAL_DRUG)
    Call<BaseTemplate<GroupDrugs>> getAnimalDrug(@Query("term") String term,
                                                        @Query("rows") String rows);

    @GET(ANIMAL_SIGNS)
    Call<BaseTemplate<GroupSigns>> getAnimalSigns(@Query("term") String term,
                                                 @Query("rows") String rows);

    @GET(ANIMAL_PROCEDURES)
    Call<BaseTemplate<GroupProcedures>> getAnimalProcedures(@Query("term") String term,
                                                  @Query("rows") String rows);

    @GET(ANIMAL_IMAGES)
    Call<BaseTemplate<GroupImages>> animalImages(@Query("animal_id") String animalId);

    /**
     * The method is named getBullId but requests the ANIMAL_MALE path, animal/male, filtered by
     * herd_id, and reads the body as BullList.
     */
    @GET(ANIMAL_MALE)
    Call<BaseTemplate<BullList>> getBullId(@Query("herd_id") String herd_id);

    @GET(CASE_IMAGES)
    Call<BaseTemplate<GroupDeseaseImages>> caseImages(@Query("case_id") String caseid);

    /**
     * signs, diagnoses and drugs each travel as a single part, so any collection of them must be
     * encoded into one RequestBody per part before the call.
     */
    @Multipart
    @POST(CASE_REPORT)
    Call<BaseTemplate<Result>> postCaseReport(@Part("animal_id") RequestBody animalId,
                                        @Part("signs") RequestBody signs,
                                        @Part("diagnoses") RequestBody diagnoses,
                                        @Part("drugs") RequestBody drugs);
    /**
     * Retrofit omits a form field whose value is null, so a missing argument is absent from the
     * body rather than sent empty; age is split into a value string and a units string.
     */
    @FormUrlEncoded
    @POST(OWNER_ANIMAL_REGISTRATION)
    Call<BaseTemplate<Result>> postAnimalRegistration(@Field("owner_id") String owner_id,
                                           @Field("animal_identification") String animal_identification,
                                           @Field("species_id") String species_id,
                                           @Field("sex") String sex,
                                           @Field("age_value") String age_value,
                                           @Field("age_units") String age_units);

    /**
     * Same fields as postAnimalRegistration, except that animal_id takes the place of owner_id, so
     * an update names the animal rather than its owner.
     */
    @FormUrlEncoded
    @POST(OWNER_ANIMAL_UPDATE)
    Call<BaseTemplate<Result>> postAnimalUpdate(@Field("animal_id") String animal_id,
                                           @Field("animal_identification") String animal_identification,
                                                @Field("species_id") String species_id,
                                                @Field("sex") String sex,
                                                @Field("age_value") String age_value,
                                                @Field("age_units") String age_units);

    @FormUrlEncoded
    @POST(OWNER_SALE)
    Call<BaseTemplate<Result>> postSell(@Field("animal_id") String animal_id,
                            @Field("buyer_id") String buyer_id,
                            @Field("herd_id") String herd_id);

    /**
     * The owner_name argument is sent as the field name, unlike postOwnerRegistration, which sends
     * owner_name. The parameter order also differs from that method, with email before village, so
     * arguments must be matched by position with care.
     */
    @FormUrlEncoded
    @POST(OWNER_UPDATE)
    Call<BaseTemplate<Result>> postUpdate(@Field("herd_id") String herd_id,
                              @Field("name") String owner_name,
                              @Field("anynumber") String anynumber,
                              @Field("gps") String gps,
                              @Field("email") String email,
                              @Field("village") String village);

    @FormUrlEncoded
    @POST(OWNER_DISPOSAL)
    Call<BaseTemplate<Result>> postDisposal(@Field("animal_id") String animal_id,
                      @Field("disposal_type") String disposal_type);

    @FormUrlEncoded
    @POST(OWNER_CHANGE)
    Call<BaseTemplate<Result>> postChange(@Field("animal_id") String animal_id,
                               @Field("new_id") String newid);

    /**
     * A MultipartBody.Part carries its own name and file name in its headers, which is why its
     * Part annotation has no name; Retrofit rejects a name on this parameter type.
     */
    @Multipart
    @POST(ANIMAL_ADD_IMAGE)
    Call<BaseTemplate<Result>> postAddAnimalImage(@Part("animal_id") RequestBody animal_id,
                                           @Part MultipartBody.Part file);

    /**
     * Like postAddAnimalImage, but keyed by case_id and msg_id instead of animal_id, and sent to
     * case/addImage.
     */
    @Multipart
    @POST(CASE_ADD_IMAGES)
    Call<BaseTemplate<Result>> postAddCaseImage(@Part("case_id") RequestBody case_id,
                                                  @Part("msg_id") RequestBody msg_id,
                                                  @Part MultipartBody.Part file);

    /*Event*/
    @Multipart
    @POST(EVENT_MATING)
    Call<BaseTemplate<Result>> postMating(@Part("animal_id") RequestBody animal_id,
                                      @Part("bull_id") RequestBody bull_id,
                                      @Part("herd_id") RequestBody herd_id);

    /**
     * Every event method from postMating to postSapih is multipart. Each sends animal_id as its
     * first part, followed by event-specific parts, and reads the reply as BaseTemplate<Result>.
     */
    @Multipart
    @POST(EVENT_PROCEDURE)
    Call<BaseTemplate<Result>> postProcedure(@Part("animal_id") RequestBody animal_id, @Part("procedure_id") RequestBody procedure_id);

    /**
     * is_pregnant and months are plain RequestBody parts, so the caller decides how the flag and
     * the count are written as text.
     */
    @Multipart
    @POST(EVENT_PREGNANCY)
    Call<BaseTemplate<Result>> postPregnancy(@Part("animal_id") RequestBody animal_id,
                                         @Part("is_pregnant") RequestBody is_pregnant,
                                         @Part("months") RequestBody months);

    @Multipart
    @POST(EVENT_ABORTION)
    Call<BaseTemplate<Result>> postAbortion(@Part("animal_id") RequestBody animal_id, @Part("trimester") RequestBody trimester);

    @Multipart
    @POST(EVENT_PROSTAGLANDIN)
    Call<BaseTemplate<Result>> postProstaglandin(@Part("animal_id") RequestBody animal_id,
                                             @Part("penyuntikan_date") RequestBody penyuntikan_date);

    @Multipart
    @POST(EVENT_OESTRUS)
    Call<BaseTemplate<Result>> postOestrus(@Part("animal_id") RequestBody animal_id);

    @Multipart
    @POST(EVENT_INSEMINATION)
    Call<BaseTemplate<Result>> postInsemination(@Part("animal_id") RequestBody animal_id,
                                            @Part("bull_id") RequestBody bull_id,
                                            @Part("batch_id") RequestBody batch_id);

    @Multipart
    @POST(EVENT_TREATMENT)
    Call<BaseTemplate<Result>> postTreatment(@Part("animal_id") RequestBody animal_id, @Part("treatments") RequestBody treatments);

    /**
     * Each of the five parts, including is_live and birth_date, must be built as a RequestBody,
     * even when it holds a short value.
     */
    @Multipart
    @POST(EVENT_BIRTH)
    Call<BaseTemplate<Result>> postBirth(@Part("animal_id") RequestBody animal_id,
                                     @Part("is_live") RequestBody is_live,
                                     @Part("sex_id") RequestBody sex_id,
                                     @Part("calf_id") RequestBody calf_id,
                                     @Part("birth_date") RequestBody birth_date);

    @Multipart
    @POST(EVENT_WEIGHT)
    Call<BaseTemplate<Result>> postWeight(@Part("animal_id") RequestBody animal_id,
                                          @Part("weight") RequestBody weight,
                                          @Part("scale_type") RequestBody scale_type);

    @Multipart
    @POST(EVENT_SIZE)
    Call<BaseTemplate<Result>> postSize(@Part("animal_id") RequestBody animal_id,
                                        @Part("ld") RequestBody ld,
                                        @Part("tg") RequestBody tg,
                                        @Part("pb") RequestBody pb);

    @Multipart
    @POST(EVENT_SAPIH)
    Call<BaseTemplate<Result>> postSapih(@Part("animal_id") RequestBody animal_id, @Part("sapih_date") RequestBody sapih_date);


    @GET(TRANSLATION_REF)
    Call<BaseTemplate<GroupTranslation>> translation();

    @GET(USER_PLAN)
    Call<BaseTemplate<GroupWorkplan>> workPlan(@Query("user_id") String userid);

    /**
     * report goes to USER_REPORT_V1, which is report/getList and not report/user.
     */
    @GET(USER_REPORT_V1)
    Call<BaseTemplate<GroupUserReport>> report(@Query("apptype") String appType,
                                               @Query("herd_id") String herdId);

    @GET(REPORT_DETAIL)
    Call<BaseTemplate<ReportDetail>> reportDetail(@Query("id") String id);

    @GET(HERD_REPORT)
    Call<BaseTemplate<GroupHerdReport>> reportHerd(@Query("herd_id") String herdId);

    @GET(HERD_SEARCH)
    Call<BaseTemplate<HerdList>> searchList(@Query("gps") String gps,
                                          @Query("term") String term);

    /**
     * buyersList requests the same HERD_SEARCH path as searchList just above. It sends userid
     * instead of gps and term, and reads the body as BuyerList rather than HerdList.
     */
    @GET(HERD_SEARCH)
    Call<BaseTemplate<BuyerList>> buyersList(@Query("userid") String userid);

    @GET(ANIMAL_SPECIES)
    Call<BaseTemplate<GroupSpecies>> getAnimalSpecies(@Query("term") String term,
                                        @Query("rows") String rows);

    @GET(HERD_LOCATION)
    Call<BaseTemplate<LocationList>> herdLocation(@Query("term") String term,
                                                  @Query("rows") String rows);

    @GET(HELP_REF)
    Call<BaseTemplate<Help>> help(@Query("appid") String appid,
                                  @Query("pageid") String pageid);

}
