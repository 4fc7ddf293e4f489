/*
 * Same course web page tab, routed to classIntroduce instead of classDetails.
 */
package com.bl.blcj.fragment;

/** Course introduction tab: the course's introduction web page (argument "id"). */
public class BLClassIntroduceFragment extends BLClassDetailsFragment {

    @Override
    protected String page() {
        return "classIntroduce";
    }
}
