/*
 * Turns the sentence entries of a review HTTP result into display items. Each WrongSentence
 * becomes a short SentenceCore holding one sentence, one meaning and an audio resource. That core
 * is wrapped in a StudiedSentence that starts in NOT_SHOW status.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongsentence.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.viewwrongwords.StudiedSentenceItemAdapter.StudiedSentence;
import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine;
import com.pelnerex.smartword.model.sentence.SentenceCore;
import com.pelnerex.smartword.model.word.AudioResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReviewSentenceResult extends HttpResult {
	public Data data = new Data();

	public List<StudiedSentence> getWrongSentenceList() {
		List<StudiedSentence> wrongSentenceList = new ArrayList<>();
		for (WrongSentence wrongSentence : data.getList()) {
			// Sentence and meaning are each wrapped in a one-element list. The audio values are
			// copied into a new AudioResource from their id, type and url rather than shared.
			SentenceCore sentenceCore = new SentenceCore(SentenceCore.SentenceType.SHORT, "",
					Arrays.asList(wrongSentence.getSentence()), Arrays.asList(wrongSentence.getMeaning()),
					new AudioResource(wrongSentence.getAudio_resource().getId(),wrongSentence.getAudio_resource().getType(),wrongSentence.getAudio_resource().getUrl()),
					true);
			// A fresh state machine per item keeps click state separate between sentences.
			StudiedSentence studiedSentence = new StudiedSentence(sentenceCore, StudiedSentence.Status.NOT_SHOW, new DoubleClickStateMachine());
			wrongSentenceList.add(studiedSentence);
		}
		return wrongSentenceList;
	}
}
