package sys.yingkouchengguan.syweitukeji.com.suanming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void administratorSignsIn() {
        MainActivity home = signIn(ADMIN, ADMIN_PWD);
        assertEquals("1", home.user.getRoleID());
    }
}
