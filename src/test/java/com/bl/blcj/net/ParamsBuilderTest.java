/*
 * Checks that ParamsBuilder signs its entries as the MD5 of key=value pairs joined by & in put
 * order, and that a request holding an entry added after signing is refused. The second test sends
 * the built body through UserApi and reads the outcome from a ServerRule.Result.
 */
package com.bl.blcj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bl.blcj.ServerRule;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLPhoneCode;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamsBuilderTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void signCoversTheEntriesPutBeforeIt() throws Exception {
        ParamsBuilder b = new ParamsBuilder();
        b.put("phone", "13800138000");
        b.put("type", 2);
        b.put("list", new JSONArray("[{\"id\":1,\"answer\":\"A/B\"}]"));
        String sign = b.createSign(b);
        // The expected input is phone=13800138000&type=2&list= followed by the array as JSON text,
        // in the order the entries were put.
        assertEquals(UserSession.md5("phone=13800138000&type=2&list=[{\"id\":1,\"answer\":\"A/B\"}]"), sign);
        b.put("sign", sign);
        // Adding the sign entry leaves the signature unchanged, so the sign entry is not part of
        // its own input.
        assertEquals(sign, b.createSign(b));
        b.put("type", 3);
        // Overwriting type with 3 changes the signed input, so the old sign no longer matches.
        assertNotEquals(sign, b.createSign(b));
    }

    @Test
    public void serverRefusesAnEntryPutAfterTheSign() {
        ParamsBuilder b = new ParamsBuilder();
        b.put("phone", "13800138000");
        b.put("sign", b.createSign(b));
        // type is put after sign, so the sign covers only phone and the body no longer matches it.
        b.put("type", 0);
        ServerRule.Result<BLPhoneCode> r = new ServerRule.Result<>();
        ChapterServiceCreator.create(ApiConfig.baseUrl).create(UserApi.class)
                .getPhoneCode(ApiClient.getInstance().createBody(b.build()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ObserverAdapter<>(r));
        // The failure text the server returns when the sign does not match the body.
        assertEquals("签名错误", r.await().failure);
    }
}
