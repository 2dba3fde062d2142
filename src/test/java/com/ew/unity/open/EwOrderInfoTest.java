/*
 * Parses order JSON with EwOrderInfo.fromJson and checks the fields read from it, including a
 * nested roleInfo object; empty or broken JSON is expected to come back as null, not as an
 * exception.
 */
package com.ew.unity.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay line's JSON as the game sends it, read the way the bridge reads it. */
@RunWith(RobolectricTestRunner.class)
public class EwOrderInfoTest {

    @Test
    public void readsPayJsonWithNestedRole() {
        EwOrderInfo info = EwOrderInfo.fromJson("{\"amount\":\"1.99\",\"orderNo\":\"o1\",\"productId\":\"p1\","
                + "\"roleInfo\":{\"serverId\":\"s1\",\"roleLevel\":12}}");
        assertEquals("1.99", info.getAmount());
        // productCount is not in the JSON, so 1 is the value fromJson gives when it is missing.
        assertEquals(1, info.getProductCount());
        assertEquals("s1", info.getRoleInfo().getServerId());
        // roleLevel is the number 12 in the JSON but is read back as a string.
        assertEquals("12", info.getRoleInfo().getRoleLevel());
    }

    @Test
    public void malformedOrEmptyJsonGivesNull() {
        assertNull(EwOrderInfo.fromJson(""));
        assertNull(EwOrderInfo.fromJson("{amount"));
    }
}
