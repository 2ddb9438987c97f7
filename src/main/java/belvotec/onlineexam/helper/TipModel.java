package belvotec.onlineexam.helper;

/**
 * Only named as a type by AppConstant; no screen reads or sets a member of it.
 */
public class TipModel {
}
