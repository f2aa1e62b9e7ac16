/*
 * Gson body of a poll answer: the push request id, the poll's id and one RPollOptionResult per
 * answered option. It is write-only; unset ints go out as 0.
 */
package ir.lansatec.android.slspush.Models.RsModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to a poll, sent by sendPollResult.
 */
public class RPollResult {
    @SerializedName("RequestId")
    private long requestId;
    @SerializedName("PollId")
    private int pollId;
    @SerializedName("PollOptionResults")
    private List<RPollOptionResult> pollOptionResults;

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setPollId(int pollId) {
        this.pollId = pollId;
    }

    public void setPollOptionResults(List<RPollOptionResult> pollOptionResults) {
        this.pollOptionResults = pollOptionResults;
    }
}
