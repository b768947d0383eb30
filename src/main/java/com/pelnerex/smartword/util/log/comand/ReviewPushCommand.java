/*
 * A REVIEW command that needs no extra parameters; the base fields carry the target ids and the
 * notification text.
 */
package com.pelnerex.smartword.util.log.comand;

import com.pelnerex.smartword.util.log.base.BaseCommand;

public class ReviewPushCommand extends BaseCommand {

    public static final String IDENTIFIER = "REVIEW";

    /**
     * Overloads the inherited two-argument forkCommand, fixing the target class.
     */
    public static ReviewPushCommand forkCommand(BaseCommand rhs) {
        ReviewPushCommand reviewPushCommand = forkCommand(rhs, ReviewPushCommand.class);
        return reviewPushCommand;
    }
}
