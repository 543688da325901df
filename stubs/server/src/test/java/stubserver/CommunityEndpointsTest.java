/*
 * Tests of the stand-in for the app's own servers (stubs/server): the circle, the message centre, coins and the
 * wallet, through HTTP as the app's client calls them.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CommunityEndpointsTest {

    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start("port=0");
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void aPostShowsInItsCircleAndTakesRepliesThatItsAuthorSees() throws Exception {
        String author = register("13900000001");
        String reader = register("13900000002");
        call("/mjk/bbs/article/v1/release", author, "titile", "早餐", "socialiseId", "1",
                "content", "[{\"type\":0,\"contnet\":\"燕麦粥\"}]", "pictures", "[]", "coverPic", "", "widthHighRate", "0");

        JsonObject post = data("/mjk/bbs/article/v1/socialise_id", reader, "socialiseId", "1").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("燕麦粥", post.get("contentDescribe").getAsString());
        assertEquals("139****0001", post.get("profileNickname").getAsString());
        assertEquals(0, data("/mjk/bbs/article/v1/socialise_id", reader, "socialiseId", "2").get("total").getAsInt());

        String id = post.get("id").getAsString();
        call("/mjk/bbs/article/v1/send/reply", reader, "articleId", id, "content", "看起来不错");
        JsonObject reply = data("/mjk/bbs/article/v1/reply_list", author, "articleId", id).getAsJsonArray("list").get(0).getAsJsonObject();
        call("/mjk/bbs/article/v1/send/reply", author, "articleId", id, "content", "谢谢", "replyId", reply.get("id").getAsString());

        JsonObject thread = data("/mjk/bbs/article/v1/reply_list", reader, "articleId", id).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("谢谢", thread.getAsJsonObject("replyList").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(2, data("/mjk/bbs/article/v1/article_id", reader, "articleId", id).get("replyNum").getAsInt());
        JsonObject toAuthor = data("/mjk/bbs/profile/v1/interaction/reply", author).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("看起来不错", toAuthor.get("content").getAsString());

        assertEquals(ApiError.NOT_YOURS, call("/mjk/bbs/profile/v1/delete/reply", author, "replyId", reply.get("id").getAsString()).get("status").getAsInt());
        assertEquals(ApiError.BAD_PARAM, call("/mjk/bbs/article/v1/release", author, "socialiseId", "9", "content", "[]").get("status").getAsInt());
    }

    @Test
    public void aJobDoneOnceADayGivesCoinsToCollectWithARecordAndANotice() throws Exception {
        String token = register("13900000001");
        assertEquals(1, data("/mjk/miaobank/task/complete", token, "job_code", "deploy_circle").get("status").getAsInt());
        assertEquals(0, data("/mjk/miaobank/task/complete", token, "job_code", "deploy_circle").get("status").getAsInt());
        String reward = data("/miaoMoneyBank/v2/getNoReceiveMiaoMoneyJob", token).getAsJsonArray("recordList").get(0).getAsJsonObject().get("id").getAsString();

        call("/miaoMoneyBank/v1/receiveMiaoMoney", token, "jobPkIds", reward);
        assertEquals(ApiError.NOT_FOUND, call("/miaoMoneyBank/v1/receiveMiaoMoney", token, "jobPkIds", reward).get("status").getAsInt());
        assertEquals(10, data("/miaoMoneyBank/v2/getNoReceiveMiaoMoneyJob", token).get("totalMiaoMoney").getAsInt());
        assertEquals(10, data("/v4/m/detail", token).getAsJsonArray("data").get(0).getAsJsonObject().get("m_value").getAsInt());

        JsonObject notices = data("/mjk/notify/getsysmessage", token, "notifyGroup", "3", "pageNo", "1", "pageSize", "10");
        assertEquals("妙币到账", notices.getAsJsonArray("recordList").get(0).getAsJsonObject().get("title").getAsString());
        assertFalse(data("/mjk/notify/getsysmessage", token, "notifyGroup", "1").has("recordList"));
        assertEquals(1, data("/mjk/notify/getnoreadnumber", token).get("unReadTotal").getAsInt());
        call("/mjk/notify/upallnotifystatus", token);
        assertEquals(0, data("/mjk/notify/getnoreadnumber", token).get("unReadTotal").getAsInt());
    }

    @Test
    public void coinsExchangedGoIntoTheWalletWhichRefusesToPayOutMoreThanItHolds() throws Exception {
        String token = register("13900000001");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("coins", 250);
        wallet.addProperty("fen", 0);
        server.store().put("wallets", "100001", wallet);

        assertEquals(ApiError.NOT_ENOUGH, call("/v1/subsidy/exchange", token, "enterprise_id", "1", "deduct_money", "3").get("status").getAsInt());
        call("/v1/subsidy/exchange", token, "enterprise_id", "1", "deduct_money", "2");
        assertEquals(50, data("/v4/m/subsidy", token).get("score").getAsInt());
        assertEquals("2.00", data("/user/wallet/query/balance", token).get("balanceYuan").getAsString());
        assertEquals("+2.00", data("/user/wallet/detail", token).getAsJsonArray("walletDetails").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals(ApiError.NOT_ENOUGH, call("/user/wallet/is/can/withdraw", token, "amount", "2.01").get("status").getAsInt());
    }

    private String register(String mobile) throws IOException {
        call("/v1/user/verifycode", null, "mobile", mobile, "verify_type", "6");
        return data("/v2/user/quickreg", null, "mobile", mobile, "verify_code", server.sentCode(mobile)).get("token").getAsString();
    }

    private JsonObject data(String path, String token, String... pairs) throws IOException {
        JsonObject answer = call(path, token, pairs);
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
        return answer.getAsJsonObject("data");
    }

    /** Posts the pairs as a form, with the token when there is one. */
    private JsonObject call(String path, String token, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
