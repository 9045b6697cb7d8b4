/*
 * Round-trip checks of request and response encryption. The builder's output is decrypted with the
 * same AES256Utils singleton and parsed as JSON. Answers encrypted with that singleton are handed
 * to BocResponse.getContent together with an entity class.
 */
package cn.fennoto.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.businesshelp.models.entity.Read;
import com.tortelin.businesshelp.models.entity.Template;

import org.junit.Test;

import cn.fennoto.encryption.AES256Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The wire protocol: what the builder sends decrypts to its pairs; an encrypted answer parses. */
public class ProtocolTest {

    @Test
    public void requestDecryptsToItsPairs() {
        String sent = new BocRequestBuilder().put("userid", "1").put("title", "评论内容").build();
        JsonObject pairs = new JsonParser().parse(AES256Utils.getInstance().decryptSecure(sent)).getAsJsonObject();
        // Expecting exactly two entries means the builder adds nothing beyond the pairs that were
        // put.
        assertEquals(2, pairs.entrySet().size());
        assertEquals("1", pairs.get("userid").getAsString());
        assertEquals("评论内容", pairs.get("title").getAsString());
    }

    @Test
    public void encryptedAnswerParsesAsData() {
        AES256Utils aes = AES256Utils.getInstance();
        Read read = BocResponse.getInstance().getContent(aes.encryptSecure("{\"num\":\"3\"}"), Read.class);
        assertEquals("3", read.getData().getNum());
        // A JSON array lands in Template's data as a list, while Read's data above is a single
        // object.
        Template list = BocResponse.getInstance().getContent(
                aes.encryptSecure("[{\"mid\":\"7\",\"type\":\"2\"}]"), Template.class);
        assertEquals("7", list.getData().get(0).getMid());
        // Text that is not cipher text of the key leaves data null rather than throwing.
        assertNull(BocResponse.getInstance().getContent("bm90IGNpcGhlcg==", Read.class).getData());
    }
}
