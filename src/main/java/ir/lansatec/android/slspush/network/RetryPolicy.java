/*
 * Picks which mirror address a retried request should use and bounds how many retries are allowed.
 * rotateDomain takes a 1-based retry count, wraps it over the mirror list from PrefsStore and
 * swaps the previous mirror in the url for the next one; getMaxRetryCount limits the count to
 * twice the number of mirrors. Both read the mirror list on every call.
 */
package ir.lansatec.android.slspush.network;

import android.content.Context;
import android.text.TextUtils;

import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.PrefsStore;

public class RetryPolicy
{
    // Swaps the mirror address in the url for the next one according to the retry count
    public static String rotateDomain(int retryCount, String url, Context context)
    {
        String result;

        try
        {
            if (url == null)
                result = "";
            else
                result = url;

            // Past the limit the method returns null: with three mirrors, retry 7 gets null while
            // retry 6 still rotates.
            if (retryCount > getMaxRetryCount(context))
            {
                result = null;
            }
            else
            {
                BaasLogger.logVerbose(context, "retry_policy_change_domain: retryCount: " + retryCount + " url: " + result);

                String[] mirrorAddresses = PrefsStore.getMirrorAddresses(context);

                if (mirrorAddresses == null || mirrorAddresses.length == 0)
                {
                    result = null;
                }
                else
                {
                    int size = mirrorAddresses.length;
                    // Folds the count into 1..size: with three mirrors, 5 becomes 2 after one
                    // pass.
                    while (retryCount > size)
                    {
                        retryCount = retryCount - size;
                    }

                    // Count 1 maps to index 0. A count of 0 with three mirrors gives (0 - 1) % 3 =
                    // -1, the array access throws and the outer catch returns null.
                    int addressIndex = (retryCount - 1) % size;
                    String resultAddress = mirrorAddresses[addressIndex];

                    if (!TextUtils.isEmpty(result))
                    {
                        try
                        {
                            String currentAddress = null;

                            BaasLogger.logVerbose(context, "variables: retryCount: " + (retryCount - 1) + " - size: " + size + " - tmp: " + addressIndex);
                            BaasLogger.logVerbose(context, "variables: url: " + result);

                            // The address swapped out is the one before the target: with mirrors
                            // A, B, C, retry 4 folds to 1 and index 0, so C is replaced by A,
                            // while retry 2 replaces A with B.
                            if (addressIndex == 0)
                            {
                                currentAddress = mirrorAddresses[size - 1];
                                // String.replace swaps every occurrence and leaves the url
                                // unchanged when it does not contain the expected previous
                                // address.
                                result = result.replace(currentAddress, resultAddress);
                                BaasLogger.logVerbose(context, "variables: address: " + mirrorAddresses[size - 1]);
                            }
                            else if (addressIndex > 0 && addressIndex < size)
                            {
                                currentAddress = mirrorAddresses[addressIndex - 1];
                                result = result.replace(currentAddress, resultAddress);
                                BaasLogger.logVerbose(context, "variables: address: " + mirrorAddresses[addressIndex - 1]);
                            }
                        }
                        catch (Exception e)
                        {
                            // A failure while replacing keeps the url as it was before this step.
                            BaasLogger.logVerbose(context, e.getMessage());
                        }
                    }
                    else
                    {
                        // A null or empty url is replaced by the mirror address itself rather than
                        // edited.
                        result = resultAddress;
                    }

                    BaasLogger.logVerbose(context, "retry_policy_change_domain: (after change) retryCount: " + (retryCount - 1) + " url: " + result);

                }
            }
        }
        catch (Exception e)
        {
            result = null;
        }

        return result;
    }

    public static int getDefaultTimeout()
    {
        // 30000, while AppConstants.REQUEST_TIMEOUT_MS holds 20000.
        return 30000;
    }

    public static int getMaxRetryCount(Context context)
    {
        String mirrorAddresses[] = PrefsStore.getMirrorAddresses(context);
        int mirrorAddressesSize = mirrorAddresses.length;
        int hardLimit = 1;

        if (mirrorAddressesSize >= 1)
        {
            // For n mirrors, 2n / n is 2 and n <= 2n always holds, so the result is 2n: three
            // mirrors allow six retries. An empty list keeps the limit at 1, and a null list
            // throws at .length, which rotateDomain's catch turns into null.
            hardLimit = (mirrorAddressesSize * 2) / (mirrorAddressesSize);
            hardLimit = (mirrorAddressesSize <= mirrorAddressesSize * 2) ? hardLimit : 1;
            hardLimit = hardLimit * (mirrorAddressesSize);
        }

        return hardLimit;
    }
}
