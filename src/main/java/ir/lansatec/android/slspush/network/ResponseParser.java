/*
 * Converts JSON response strings into model objects with Gson, one static method per target type.
 * Each call builds its own Gson instance, so the methods share no state. Gson returns null for
 * null or empty input and throws its unchecked JsonSyntaxException on malformed JSON; none of
 * these methods catch it, so the caller receives the exception.
 */
package ir.lansatec.android.slspush.network;

import ir.lansatec.android.slspush.Models.AesModel;
import ir.lansatec.android.slspush.Models.BaasConfig;
import ir.lansatec.android.slspush.Models.ExtraModel;
import ir.lansatec.android.slspush.Models.Pull;
import ir.lansatec.android.slspush.Models.RqCwModel;
import ir.lansatec.android.slspush.Models.Token;
import ir.lansatec.android.slspush.Models.UM.ErrorMessage;
import ir.lansatec.android.slspush.Models.UM.RsAddExtraField;
import ir.lansatec.android.slspush.Models.UM.RsAddField;
import ir.lansatec.android.slspush.Models.UM.RsBaseUMModel;
import ir.lansatec.android.slspush.Models.UM.RsGetAllUserActiveSession;
import ir.lansatec.android.slspush.Models.UM.RsIsVerified;
import ir.lansatec.android.slspush.Models.UM.RsLogin;
import ir.lansatec.android.slspush.Models.UM.RsLoginBySession;
import ir.lansatec.android.slspush.Models.UM.RsRecoveryOption;
import ir.lansatec.android.slspush.Models.UM.RsRegister;
import ir.lansatec.android.slspush.Models.UM.RsUniqueExist;
import ir.lansatec.android.slspush.Models.UM.RsUpdateField;
import ir.lansatec.android.slspush.MonoUserModels.UserProfile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser
{
    /**
     * Gson skips JSON names the model does not declare and leaves fields absent from the JSON
     * unset.
     */
    public static Pull parsePull(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, Pull.class);
    }

    public static Token parseToken(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, Token.class);
    }

    public static BaasConfig parseBaasConfig(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, BaasConfig.class);
    }

    public static AesModel parseAesModel(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, AesModel.class);
    }

    public static ExtraModel parseExtraModel(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, ExtraModel.class);
    }

    public static RqCwModel parseRqCwModel(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RqCwModel.class);
    }

    public static RsRegister parseRsRegister(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsRegister.class);
    }

    public static RsLogin parseRsLogin(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsLogin.class);
    }

    public static RsLoginBySession parseRsLoginBySession(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsLoginBySession.class);
    }

    public static RsBaseUMModel parseRsBaseUMModel(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsBaseUMModel.class);
    }

    public static RsGetAllUserActiveSession parseRsGetAllUserActiveSession(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsGetAllUserActiveSession.class);
    }

    public static RsIsVerified parseRsIsVerified(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsIsVerified.class);
    }

    public static List<RsAddExtraField> parseRsAddExtraFieldList(String input)
    {
        Gson gson = new Gson();
        // The empty anonymous TypeToken subclass captures ArrayList<RsAddExtraField> at runtime;
        // passing List.class would lose the element type to erasure, and Gson would build generic
        // maps instead of RsAddExtraField objects.
        java.lang.reflect.Type type = new TypeToken<ArrayList<RsAddExtraField>>()
        {
        }
                .getType();
        // The input must be a JSON array; a JSON object here makes Gson throw.
        return gson.fromJson(input, type);
    }

    public static List<RsAddField> parseRsAddFieldList(String input)
    {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ArrayList<RsAddField>>()
        {
        }
                .getType();
        return gson.fromJson(input, type);
    }

    public static RsUniqueExist parseRsUniqueExist(String input)
    {
        Gson gson = new Gson();
        return gson.fromJson(input, RsUniqueExist.class);
    }

    public static ErrorMessage[] parseErrorMessages(String input)
    {
        Gson gson = new Gson();
        // Arrays keep their element type at runtime, so ErrorMessage[].class needs no TypeToken.
        return gson.fromJson(input, ErrorMessage[].class);
    }

    public static List<UserProfile> parseUserProfileList(String input)
    {
        Gson gson = new Gson();
        // Same TypeToken pattern as above, here producing UserProfile elements.
        java.lang.reflect.Type type = new TypeToken<ArrayList<UserProfile>>()
        {
        }
                .getType();
        return gson.fromJson(input, type);
    }

    public static List<RsUpdateField> parseRsUpdateFieldList(String input)
    {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ArrayList<RsUpdateField>>()
        {
        }
                .getType();
        return gson.fromJson(input, type);
    }

    /**
     * Works like the other single-object parsers; only the parameter name differs.
     */
    public static RsRecoveryOption parseRsRecoveryOption(String response)
    {
        Gson gson = new Gson();
        return gson.fromJson(response, RsRecoveryOption.class);
    }
}
