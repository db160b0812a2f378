/*
 * Shows a modal text box whose contents are written to the path given at construction when the
 * save button is pressed. getStatus opens the dialog, blocks until it closes, and then returns 1
 * if the write finished or 0 if it failed.
 */
package info.selviro;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class JTextSave extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JTextArea caixa;
	private JButton salvar;
	private JScrollPane sp;
	private String destino;
	/**
	 * Starts at 0, so closing the window without saving also reports failure.
	 */
	private int status;
//---------------------------------------------------------------------------------------------
	public JTextSave(String destino){
		this.setTitle("JTextSave");
		this.destino = destino;
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		caixa = new JTextArea();
		sp = new JScrollPane(caixa);
		this.caixa.setLineWrap(false);
		this.caixa.setWrapStyleWord(false);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		cp.add(sp, BorderLayout.CENTER);
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p1.add(salvar = new JButton("Salvar!"));
		cp.add(p1, BorderLayout.SOUTH);
		salvar.addActionListener(this);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(500,350);
		// Being modal is what makes setVisible in getStatus wait until dispose.
		this.setModal(true);
	}
	private void salvaArquivo(){
		try{
			// FileWriter replaces any earlier content at destino, and status becomes 1 only after
			// the close also succeeds.
			BufferedWriter bw = new BufferedWriter(new FileWriter(destino));
			try{ bw.write(this.caixa.getText()); } finally { bw.close(); }
			this.status = 1;
		} catch (IOException e) { this.status = 0; }
	}
//---------------------------------------------------------------------------------------------
	public int getStatus(){
		this.setVisible(true);
		return this.status;
	}
//---------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
			this.salvaArquivo();
			// The dialog closes after success or failure alike, which lets getStatus return.
			this.dispose();
	}
}
