/*
 * A deprecated, empty class that declares no members.
 */
package com.pelnerex.smartword.activity.studyoperations.studyoperation;

@Deprecated
public class StudyOpRequirementCheck {

}
