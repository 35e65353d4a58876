package Sight.tools.xWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the owning form's bRemoveField_actionPerformed handler.
 */
class frmWrapper$3 implements ActionListener
{
        private final frmWrapper this$0;

        frmWrapper$3(frmWrapper owner)
          {
                this.this$0 = owner; 
            }

       public void actionPerformed(ActionEvent e)
            { 
                 this.this$0.bRemoveField_actionPerformed(e); 
             }

 }
