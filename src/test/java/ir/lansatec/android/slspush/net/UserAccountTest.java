package ir.lansatec.android.slspush.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ir.lansatec.android.slspush.MonoUser;
import ir.lansatec.android.slspush.MonoUserModels.ExtraUserProperty;
import ir.lansatec.android.slspush.MonoUserModels.ForgetPasswordState;
import ir.lansatec.android.slspush.MonoUserModels.MonoUserResult;
import ir.lansatec.android.slspush.MonoUserModels.PasswordRecoveryOption;
import ir.lansatec.android.slspush.MonoUserModels.UserProperty;
import ir.lansatec.android.slspush.Utils.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P7: MonoUser's calls as an app makes them, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest extends NetTestBase {

    @Before
    public void storeMessages() {
        storeErrorMessages();
    }

    private MonoUserResult register(String userName, String mobile, boolean verifyMobile) {
        UserProperty phone = new UserProperty();
        phone.setType(MonoUser.FIELD_TYPE_MOBILE);
        phone.setValue(mobile);
        phone.setDoVerification(verifyMobile);
        ExtraUserProperty city = new ExtraUserProperty();
        city.setPropertyName("city");
        city.setValue("Tabriz");
        return call(l -> MonoUser.register(ctx, null, userName, "secret", userName + "@mail.test",
                Collections.singletonList(phone), Collections.singletonList(city), l));
    }

    private static List<ExtraUserProperty> field(String name, String value) {
        ExtraUserProperty p = new ExtraUserProperty();
        p.setPropertyName(name);
        p.setValue(value);
        return Collections.singletonList(p);
    }

    @Test
    public void registerThenLoginWithRightAndWrongPassword() {
        MonoUserResult r = register("ali", "09120000001", false);
        assertTrue(r.isSuccess());
        assertTrue(r.getUserProperties().get(0).isSuccessfullyInserted());
        assertTrue(r.getExtraUserProperties().get(0).isSuccessfullyInserted());
        String firstSession = PrefsStore.getUcs(ctx);
        assertFalse(firstSession.isEmpty());
        assertTrue(MonoUser.getMonoUserId(ctx) > 0);

        r = register("ali", "09120000002", false);
        assertFalse(r.isSuccess());
        assertEquals("This user name is taken", r.getErrorMessage());

        assertTrue(call(l -> MonoUser.login(ctx, "ali", "secret", l)).isSuccess());
        assertNotEquals(firstSession, PrefsStore.getUcs(ctx));

        r = call(l -> MonoUser.login(ctx, "ali", "wrong", l));
        assertFalse(r.isSuccess());
        assertEquals("The user name or the password is wrong", r.getErrorMessage());
        assertEquals("", PrefsStore.getUcs(ctx));
    }

    @Test
    public void sessionsLoginBySessionAndLogout() {
        register("sara", "09120000003", false);
        String first = PrefsStore.getUcs(ctx);
        call(l -> MonoUser.login(ctx, "sara", "secret", l));
        assertEquals(2, call(l -> MonoUser.getAllUserActiveSession(ctx, l)).getSessions().size());

        assertTrue(call(l -> MonoUser.logoutAllOtherUserSession(ctx, l)).isSuccess());
        assertEquals(1, call(l -> MonoUser.getAllUserActiveSession(ctx, l)).getSessions().size());
        MonoUserResult r = call(l -> MonoUser.loginBySession(ctx, first, l));
        assertFalse(r.isSuccess());
        assertEquals("The session is not valid", r.getErrorMessage());
        assertTrue(call(l -> MonoUser.loginBySession(ctx, l)).isSuccess());

        assertTrue(call(l -> MonoUser.logout(ctx, l)).isSuccess());
        assertEquals("", PrefsStore.getUcs(ctx));
        callUnanswered(l -> MonoUser.loginBySession(ctx, l));
        callUnanswered(l -> MonoUser.logout(ctx, l));
        callUnanswered(l -> MonoUser.addExtraField(ctx, new ArrayList<ExtraUserProperty>(), l));
    }

    @Test
    public void uniqueFieldTakenTwiceAndAliases() {
        register("reza", "09120000004", false);
        assertTrue(call(l -> MonoUser.addUniqueExtraField(ctx, field("nationalCode", "123"), l)).isSuccess());
        assertTrue(call(l -> MonoUser.addAlias(ctx, "sun", l)).isSuccess());
        assertTrue(call(l -> MonoUser.uniqueExist(ctx, "nationalCode", "123", l)).isExists());

        register("nima", "09120000005", false);
        MonoUserResult r = call(l -> MonoUser.addUniqueExtraField(ctx, field("nationalCode", "123"), l));
        assertFalse(r.isSuccess());
        assertEquals("This value belongs to another user", r.getExtraUserProperties().get(0).getErrorMessage());
        assertFalse(call(l -> MonoUser.addAlias(ctx, "sun", l)).isSuccess());
        assertFalse(call(l -> MonoUser.updateAlias(ctx, "sun", "moon", l)).isSuccess());

        call(l -> MonoUser.login(ctx, "reza", "secret", l));
        assertTrue(call(l -> MonoUser.updateAlias(ctx, "sun", "moon", l)).isSuccess());
        call(l -> MonoUser.login(ctx, "nima", "secret", l));
        assertTrue(call(l -> MonoUser.addAlias(ctx, "sun", l)).isSuccess());
    }

    @Test
    public void verificationWithTheSentCode() {
        register("mina", "09120000006", true);
        MonoUserResult r = call(l -> MonoUser.isUserVerifyByMobile(ctx, "09120000006", l));
        assertTrue(r.isSuccess());
        assertFalse(r.isVerified());

        r = call(l -> MonoUser.sendVerificationCode(ctx, "000000", l));
        assertEquals("The code is not valid", r.getErrorMessage());
        assertTrue(call(l -> MonoUser.resendVerificationCode(ctx, MonoUser.FIELD_TYPE_MOBILE, "09120000006", l)).isSuccess());
        String code = server.lastCode("09120000006");
        assertTrue(call(l -> MonoUser.sendVerificationCode(ctx, code, l)).isSuccess());
        assertTrue(call(l -> MonoUser.isUserVerifyByMobile(ctx, "09120000006", l)).isVerified());
    }

    @Test
    public void passwordChangeAndRecovery() {
        register("omid", "09120000007", false);
        MonoUserResult r = call(l -> MonoUser.changePassword(ctx, "wrong", "newer", l));
        assertFalse(r.isSuccess());
        assertEquals("The old password is wrong", r.getErrorMessage());

        PasswordRecoveryOption byMail = new PasswordRecoveryOption();
        byMail.setType(MonoUser.FIELD_TYPE_EMAIL);
        byMail.setValue("omid@mail.test");
        assertTrue(call(l -> MonoUser.forgetPassword(ctx, ForgetPasswordState.SEND_PASSWORD_RECOVERY_OPTION, byMail, null, l)).isSuccess());
        callUnanswered(l -> MonoUser.forgetPassword(ctx, ForgetPasswordState.SEND_RECOVERY_CODE, null, "", l));
        String code = server.lastCode("omid@mail.test");
        assertTrue(call(l -> MonoUser.forgetPassword(ctx, ForgetPasswordState.SEND_RECOVERY_CODE, null, code, l)).isSuccess());

        // The server mails the new password where the recovery code went.
        assertFalse(call(l -> MonoUser.login(ctx, "omid", "secret", l)).isSuccess());
        assertTrue(call(l -> MonoUser.login(ctx, "omid", server.lastCode("omid@mail.test"), l)).isSuccess());
    }

    @Test
    public void passLessLoginWithItsCode() {
        callUnanswered(l -> MonoUser.passLessLogin(ctx, null, "", l));
        assertTrue(call(l -> MonoUser.passLessLogin(ctx, "09121110000", null, l)).isSuccess());
        assertEquals("", PrefsStore.getUcs(ctx));

        String code = server.lastCode("09121110000");
        assertTrue(call(l -> MonoUser.sendPassLessVerificationCode(ctx, code, l)).isSuccess());
        assertFalse(PrefsStore.getUcs(ctx).isEmpty());
        MonoUserResult r = call(l -> MonoUser.passLessLoginBySession(ctx, l));
        assertTrue(r.isSuccess());
        assertTrue(r.isVerified());
    }
}
