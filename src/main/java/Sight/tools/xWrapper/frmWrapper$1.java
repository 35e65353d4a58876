package Sight.tools.xWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the owning form's bAddField_actionPerformed handler.
 */
class frmWrapper$1 implements ActionListener
{
        private final frmWrapper this$0;

        frmWrapper$1(frmWrapper owner)
          {
                this.this$0 = owner; 
             }

            public void actionPerformed(ActionEvent e)
            { 
                 this.this$0.bAddField_actionPerformed(e); 
             }

 }
