/*
 * Provider reply pairing a ResponseStatus with a data string, built through static factories.
 * Error and commonProviderError wrap an ErrorStatus with no data, and Success wraps a
 * SuccessStatus with the given data. providerGraphApiError turns a JSON HTTP error body into an
 * error whose context holds the HTTP code and the body's error fields.
 */
package horizon.platform.service.provider.binding;

import common.ErrorStatus;
import common.ProviderError;
import common.ResponseStatus;
import common.SuccessStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    /**
     * id is the only non-final field. None of the factories set it, so it stays 0 until assigned.
     */
    public long id;
    public final ResponseStatus status;
    public final String data;
    public Response(ResponseStatus status, String data) {
        this.status = status;
        this.data = data;
    }

    public static Response Error(int code, String message, Map<String, Object> context) {
        ErrorStatus status = new ErrorStatus(message, context, code);
        return new Response(status, null);
    }

    public static Response Error(int code, String message) {
        ErrorStatus status = new ErrorStatus(message, null, code);
        return new Response(status, null);
    }

    public static Response Success(String data) {
        SuccessStatus status = new SuccessStatus();
        return new Response(status, data);
    }

    public static Response commonProviderError(ProviderError error, String message) {
        // A null message falls back to the error's default text, but an empty string is kept as
        // given.
        if (message == null) {
            message = error.defaultMessage();
        }

        return Error(error.code, message, null);
    }

    public static Response commonProviderError(ProviderError error, String message, Map<String, Object> context) {
        if (message == null) {
            message = error.defaultMessage();
        }

        return Error(error.code, message, context);
    }

    /**
     * Always returns the ProviderGraphAPIError code with http_code in context; a null or empty body
     * is parsed as an empty object.
     */
    public static Response providerGraphApiError(int httpCode, String data) {
        // http_code is put first, so a body key with the same name overwrites it when the keys are
        // copied.
        Map<String, Object> context = new HashMap<>();
        context.put("http_code", httpCode);

        try {
            JSONObject errorJson;
            if (data == null || data.isEmpty()) {
                data = "{}";
            }

            errorJson = new JSONObject(data);
            String errorMessage = null;
            // With {"error":{"message":"Bad token","code":7}} the message becomes Bad token, and
            // the context gains message and code next to http_code.
            if (errorJson.has("error")) {
                errorJson = errorJson.getJSONObject("error");
                // error_user_msg wins over message when both are present.
                if (errorJson.has("error_user_msg")) {
                    errorMessage = errorJson.getString("error_user_msg");
                } else if (errorJson.has("message")) {
                    errorMessage = errorJson.getString("message");
                }

                for(Iterator<String> iterator = errorJson.keys(); iterator.hasNext();){
                    String key = iterator.next();
                    context.put(key, errorJson.get(key));
                }

                if (errorMessage == null) {
                    errorMessage = "Unknown error";
                }

                return Error(ProviderError.ProviderGraphAPIError.code, errorMessage, context);
            } else {
                // A body without an error key still has all its top-level keys copied, but the
                // message is then always the default text.
                for(Iterator<String> iterator = errorJson.keys(); iterator.hasNext();){
                    String key = iterator.next();
                    context.put(key, errorJson.get(key));
                }

                errorMessage = ProviderError.ProviderGraphAPIError.defaultMessage();
                return Error(ProviderError.ProviderGraphAPIError.code, errorMessage, context);
            }
        } catch (JSONException e) {
            // Unparseable JSON, or an error value that is not an object, ends here with the
            // default message, and the context keeps http_code.
            return Error(ProviderError.ProviderGraphAPIError.code,
                    ProviderError.ProviderGraphAPIError.defaultMessage(), context);
        }
    }
}
