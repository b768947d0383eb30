/*
 * Opens the word-note flow: every check call builds an EnterNoteOPProcessor on the stored loading
 * view and drives it, while setStudentPermission returns the same instance so it can sit in a call
 * chain.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.operators.operator.enternoteword.EnterNoteOPProcessor;
import com.pelnerex.smartword.purejava.model.StudentPermission;

public class EnterWordNoteChecker {
	private final ILoadingToastActivityView view;

	public EnterWordNoteChecker(ILoadingToastActivityView view) {
		this.view = view;
	}

	public EnterWordNoteChecker setStudentPermission(StudentPermission studentPermission){
		return this;
	}

	public void check() {

		new EnterNoteOPProcessor(view).drive();
	}
}
