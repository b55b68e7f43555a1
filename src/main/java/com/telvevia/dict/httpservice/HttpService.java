/*
 * Declares the Retrofit endpoints for the word service: a search by word, example sentences by
 * vocabulary id and type, and two form-encoded POSTs to the same learning path. The two POSTs
 * differ only in whether they send an id field or a forget field.
 */
package com.telvevia.dict.httpservice;

import com.telvevia.dict.bean.Example;
import com.telvevia.dict.bean.Like;
import com.telvevia.dict.bean.Translate;
import com.telvevia.dict.bean.UnLike;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpService {
    /**
     * Root address against which the relative paths on the methods below resolve.
     */
    String BASE_URL = "https://api.shanbay.com/";
    //查询单词
    @GET("bdc/search/")
    Call<Translate> getTranslate(@Query("word") String word);
    //查询该单词例句
    @GET("bdc/example/")
    Call<Example> getExample(@Query("vocabulary_id") String vocabularyId, @Query("type") String type);
    //收藏单词
    @FormUrlEncoded
    @POST("bdc/learning/")
    Call<Like> getLike(@Field("id") String id);
    //取消收藏
    @FormUrlEncoded
    @POST("bdc/learning/")
    Call<UnLike> getUnLike(@Field("forget") String forget);

}
