package com.miletec.juhuishops.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API layer's error path: no server gives a MyException with the network message, never null. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

	@Test
	public void aCallWithNoServerFailsWithTheNetworkMessage() {
		try {
			// This class starts no server, so the request fails and must come back as a
			// MyException.
			new UserApi(RuntimeEnvironment.getApplication()).login("zhangsan", "123456", "");
			fail("no server is running");
		} catch (MyException e) {
			assertEquals("网络错误，请稍后再试", e.getMessage());
			assertEquals((int) ErrorType.NETWORK_ERROR, e.getStatusCode());
		}
	}
}
