/*
 * Stand-in for the IDE (IntelliJ IDEA): a menu, a group of actions in order.
 */
package com.intellij.openapi.actionSystem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultActionGroup extends AnAction {
    private final List<AnAction> children = new CopyOnWriteArrayList<>();

    /**
     * popup is ignored in this stub, while the IDE's group keeps it to decide whether the group
     * shows as a submenu.
     */
    public DefaultActionGroup(String shortName, boolean popup) {
        super(shortName);
    }

    public void add(AnAction action) {
        add(action, new Constraints(Anchor.LAST, null));
    }

    public void add(AnAction action, Constraints constraints) {
        int index = constraints.myAnchor == Anchor.FIRST ? 0 : children.size();
        if (constraints.myAnchor == Anchor.BEFORE || constraints.myAnchor == Anchor.AFTER) {
            for (int i = 0; i < children.size(); i++) {
                String id = ActionManager.getInstance().getId(children.get(i));
                if (id != null && id.equals(constraints.myRelativeToActionId)) {
                    index = constraints.myAnchor == Anchor.BEFORE ? i : i + 1;
                    break;
                }
            }
        }
        children.add(index, action);
    }

    public AnAction[] getChildActionsOrStubs() {
        return children.toArray(new AnAction[0]);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
    }
}
