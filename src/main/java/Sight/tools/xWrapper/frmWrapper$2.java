package Sight.tools.xWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the owning form's bGenerate_actionPerformed handler.
 */
class frmWrapper$2 implements ActionListener
{
        private final frmWrapper this$0;

        frmWrapper$2(frmWrapper owner)
          {
                this.this$0 = owner; 
            }

       public void actionPerformed(ActionEvent e)
            { 
                 this.this$0.bGenerate_actionPerformed(e); 
             }

 }
